/*
 * Exposes the wallet balance as a RentalStatusSource: isEnabled reads ROLLOUT_FLAG through
 * FeatureFlagUseCase, and fetchStatus passes on the balance status from WalletBalanceUseCase
 * unchanged.
 */
package app.walletbalance

import app.rentalstatus.RentalStatusSource
import app.result.TierResult
import app.walletbalance.usecase.WalletBalanceUseCase
import balance.BalanceModel
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase

class WalletBalanceFeature(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val walletBalanceUseCase: WalletBalanceUseCase
) : RentalStatusSource {
    override fun isEnabled(): Boolean = featureFlagUseCase.isEnabled(ROLLOUT_FLAG)

    override suspend fun fetchStatus(): TierResult<BalanceModel> {
        return walletBalanceUseCase.getWalletBalanceStatus()
    }

    companion object {
        /**
         * One flag instance, held in the companion and keyed by the string below.
         */
        val ROLLOUT_FLAG = FeatureFlag(
            key = "monetization_tier_balance_rollout"
        )
    }
}
