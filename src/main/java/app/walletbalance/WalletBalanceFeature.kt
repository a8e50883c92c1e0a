package app.walletbalance

import app.rentalstatus.RentalStatusSource
import app.result.Outcome
import app.walletbalance.usecase.WalletBalanceUseCase
import balance.BalanceModel
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase

/**
 * Rental status source for the wallet balance, gated by a feature flag.
 */
class WalletBalanceFeature(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val walletBalanceUseCase: WalletBalanceUseCase
) : RentalStatusSource {
    /**
     * Re-read from the flag use case on every access, not cached.
     */
    override val isEnabled: Boolean
        get() = featureFlagUseCase(ROLLOUT_FLAG)

    override suspend fun fetchStatus(): Outcome<BalanceModel> {
        return walletBalanceUseCase.invokeSuspend()
    }

    companion object {
        /**
         * The flag name string must match the remote flag exactly.
         */
        val ROLLOUT_FLAG = FeatureFlag(
            name = "monetization_tier_balance_rollout"
        )
    }
}
