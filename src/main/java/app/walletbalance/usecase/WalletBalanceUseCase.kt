/*
 * Loads wallet data for the current business zone and turns it into BalanceModel values for
 * display. Zone-scoped calls first resolve the business zone ID through GetBusinessZoneUseCase,
 * then chain the repository call on that result with flatMap. Every public method runs on the IO
 * dispatcher. The status method combines a rollout flag, the zone balance and an empty-balance
 * fallback.
 */
package app.walletbalance.usecase

import app.coroutines.CoroutineDispatchers
import featureflags.FeatureFlagUseCase
import app.logging.Logger
import app.pricing.format.PriceFormatter
import app.result.TierResult
import app.result.flatMap
import app.result.isError
import app.walletbalance.WalletBalanceFeature
import app.walletbalance.WalletBalanceRepository
import balance.BalanceModel
import app.walletbalance.model.TopUpArticle
import app.walletbalance.model.WalletBalance
import kotlinx.coroutines.withContext

class WalletBalanceUseCase(
    private val dispatcherProvider: CoroutineDispatchers,
    private val walletBalanceRepository: WalletBalanceRepository,
    private val getBusinessZoneUseCase: GetBusinessZoneUseCase,
    private val priceFormatter: PriceFormatter,
    private val featureFlagUseCase: FeatureFlagUseCase
) {

    /**
     * Returns the wallet balance of the current business zone
     */
    suspend fun getWalletBalance(): TierResult<WalletBalance> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // The repository takes the raw string, so the ZoneId wrapper is unwrapped here.
            getBusinessZoneUseCase.getBusinessZoneId().flatMap { zoneId ->
                walletBalanceRepository.getWalletBalance(zoneId.id)
            }
        }

    /**
     * Returns the wallet top up articles of the current business zone
     */
    suspend fun getTopUpArticles(): TierResult<List<TopUpArticle>> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // The zone is resolved again on every call, as in getWalletBalance, and the articles
            // are looked up with that zone's ID.
            getBusinessZoneUseCase.getBusinessZoneId().flatMap { zoneId ->
                walletBalanceRepository.getTopUpArticles(zoneId.id)
            }
        }

    /**
     * Returns the empty balance from the repository as balance data
     */
    suspend fun getEmptyBalance(): TierResult<BalanceModel> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // Maps the repository's empty balance into BalanceData. The amount is formatted with
            // its currency code, and the raw amount and currency are kept alongside the formatted
            // text.
            walletBalanceRepository.getEmptyBalance().flatMap { balance ->
                TierResult.Success(
                    data = BalanceModel.BalanceData(
                        formattedBalanceAmount = priceFormatter.formatAmount(
                            amount = balance.balance,
                            currencyCode = balance.currency
                        ),
                        isEmpty = balance.isEmpty,
                        isActive = balance.isBalanceActive,
                        amount = balance.balance,
                        currency = balance.currency
                    )
                )
            }
        }

    /**
     * Returns the wallet balance status; falls back to the empty balance
     * when the wallet balance can't be loaded
     */
    suspend fun getWalletBalanceStatus(): TierResult<BalanceModel> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // With the rollout flag off, no zone or repository lookup happens, and the fixed
            // WalletBalanceStatusEmpty marker is returned as a success.
            if (!featureFlagUseCase.isEnabled(WalletBalanceFeature.ROLLOUT_FLAG)) {
                TierResult.Success(
                    BalanceModel.WalletBalanceStatusEmpty
                )
            } else {
                // Reuses getWalletBalance, so any error it returns, whether from zone resolution
                // or from the repository, lands in the else branch below.
                val walletBalance = getWalletBalance()
                if (!walletBalance.isError()) {
                    // Builds the same BalanceData shape as getEmptyBalance, so callers get one
                    // model whether the balance is the zone's or the fallback.
                    walletBalance.flatMap { balance ->
                        TierResult.Success(
                            BalanceModel.BalanceData(
                                formattedBalanceAmount = priceFormatter.formatAmount(
                                    amount = balance.balance,
                                    currencyCode = balance.currency
                                ),
                                isEmpty = balance.isEmpty,
                                isActive = balance.isBalanceActive,
                                amount = balance.balance,
                                currency = balance.currency
                            )
                        )
                    }
                } else {
                    // The cast relies on isError() having reported an error result. The throwable
                    // is logged so that the fallback below does not hide the failure.
                    Logger.error(
                        "Error while getting the wallet balance for the balance status",
                        (walletBalance as TierResult.Error).throwable
                    )
                    // Whatever getEmptyBalance returns, including its own error, becomes the
                    // status result, so this method can still yield an error.
                    getEmptyBalance()
                }
            }
        }
}
