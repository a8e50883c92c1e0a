/*
 * Builds the wallet widget state shown in the drawer. loadDrawerState switches to the IO
 * dispatcher, returns Empty for signed-out customers, and reads a single wallet-settings value. It
 * then hands the value to buildWidgetState, which tries the is* predicates in a fixed order to
 * pick a widget variant. walletTextMapper supplies every label and formatted number, so the
 * wording lives outside this class.
 */
package app.payment.analytics2

import app.contingent.model.DrawerWalletData
import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.customer.CustomerUseCase
import app.pricing.api.exceedsLargeLimit
import app.pricing.api.exceedsSmallLimit
import app.result.TierResult
import app.result.isError
import app.wallet.WalletDataSource
import app.wallet.WalletDrawerWidgetSource
import com.aldenor.shell.model.WalletDrawerWidgetState
import kotlinx.coroutines.withContext
import timber.log.Timber

class WalletDrawerMenuUseCase(
    private val dispatcherProvider: CoroutineDispatchers,
    private val walletUseCase: WalletDataSource,
    private val customerUseCase: CustomerUseCase,
    private val walletTextMapper: WalletTextMapper,
) : WalletDrawerWidgetSource {
    override suspend fun loadDrawerState(): WalletDrawerWidgetState = withContext(dispatcherProvider.ioDispatcher()) {
        // Signed-out customers get Empty without any call to the wallet source.
        if (customerUseCase.isAuthenticated().not()) {
            return@withContext WalletDrawerWidgetState.Empty
        }
        // Only the first emission of the observed settings is used, so later wallet changes need
        // another call.
        val result = walletUseCase.observeWalletSettings().singleToSuspendable()
        val drawerWallet = if (result.isError()) {
            Timber.d((result as TierResult.Error).throwable)
            // On error the throwable is logged at debug level and a placeholder of zeros and nulls
            // is mapped instead, so the caller never sees the failure.
            DrawerWalletData(0, 0, null, null)
        } else {
            // Guards the smart cast to Success; any other result type throws
            // IllegalArgumentException.
            require(result is TierResult.Success) { "TierResult should be a success" }
            result.data
        }
        buildWidgetState(drawerWallet)
    }

    // Business mapping logic

    fun buildWidgetState(wallet: DrawerWalletData): WalletDrawerWidgetState = when {
        // This branch matches any wallet with positive minutes, whatever its unlocks or discount,
        // plus unlocks-only wallets with no discount. Example: unlocks 0 and minutes 30 gives
        // UnlocksAndMinutes with unlockTitle "0".
        isUnlocksAndMinutes(wallet) || isUnlocksOnly(wallet) || isMinutesOnly(wallet) ->
            WalletDrawerWidgetState.UnlocksAndMinutes(
                unlockTitle = wallet.unlocksCount.toString(),
                unlockSubtitle = walletTextMapper.getStatusLabel(),
                minuteTitle = wallet.minutesCount.toString(),
                minuteSubtitle = walletTextMapper.getHeaderLabel(),
                isUnlimitedUnlocks = wallet.unlocksCount.exceedsSmallLimit(),
                isUnlimitedMinutes = wallet.minutesCount.exceedsLargeLimit(),
            )

        // Reached only when unlocks > 0, minutes <= 0 and a discount is set, because the earlier
        // branch takes every other unlock case.
        isUnlockAndDiscount(wallet) ->
            WalletDrawerWidgetState.UnlockAndDiscount(
                unlockTitle = wallet.unlocksCount.toString(),
                unlockSubtitle = walletTextMapper.getStatusLabel(),
                discountTitle = walletTextMapper.formatDiscountPercent(wallet.discountValue),
                discountSubtitle = walletTextMapper.getDefaultLabel(),
                isUnlimitedUnlocks = wallet.unlocksCount.exceedsSmallLimit(),
            )

        // Subtitle is empty when discountRideRemaining is null; otherwise it comes from
        // formatRidesRemainingLabel.
        isDiscountOnly(wallet) ->
            WalletDrawerWidgetState.Discount(
                discountTitle = walletTextMapper.formatDiscountPercent(wallet.discountValue),
                discountSubtitle = wallet.discountRideRemaining?.let { remaining ->
                    if (wallet.discountValue == null) return@let ""
                    walletTextMapper.formatRidesRemainingLabel(remaining)
                }.orEmpty()
            )

        else -> WalletDrawerWidgetState.Empty
    }

    /**
     * Counts at or below zero are treated as absent, so negative counts behave like zero in every
     * predicate below.
     */
    fun isDiscountOnly(wallet: DrawerWalletData): Boolean =
        wallet.unlocksCount <= 0 && wallet.minutesCount <= 0 && wallet.discountValue != null

    fun isMinutesOnly(wallet: DrawerWalletData): Boolean =
        wallet.unlocksCount <= 0 && wallet.minutesCount > 0

    fun isUnlocksOnly(wallet: DrawerWalletData): Boolean =
        wallet.unlocksCount > 0 && wallet.minutesCount <= 0 && wallet.discountValue == null

    fun isUnlockAndDiscount(wallet: DrawerWalletData): Boolean =
        wallet.unlocksCount > 0 && wallet.minutesCount <= 0 && wallet.discountValue != null

    fun isUnlocksAndMinutes(wallet: DrawerWalletData): Boolean =
        wallet.unlocksCount > 0 && wallet.minutesCount > 0
}
