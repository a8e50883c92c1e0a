/*
 * Drives the payment-failed sheet. It stores the pass name sent by the view and builds the header
 * and button texts once in start(). Each of the two buttons navigates and then records in the
 * banner store that the banner was shown. Because both exits call markBannerShown, the flag is
 * written whichever way the user leaves.
 */
package app.wallet.paymentfailed

import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.wallet.data.PaymentFailedBannerStore
import app.pricing.parse.capitalizeFirst
import destinations.PaymentSourceDestination

class WalletPaymentFailedViewModel(
    private val paymentFailedBottomBannerAlreadyShownDataSource: PaymentFailedBannerStore,
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController,
) : BaseUdfViewModel<WalletPaymentFailedEvent, WalletPaymentFailedState>(
    WalletPaymentFailedState()
) {
    override val screenName: String = "WalletPaymentFailedBottomSheetViewModel"
    /**
     * Empty until a SetPassName event arrives. start() reads it only once, so a name sent later
     * does not change the header.
     */
    private var passName = ""

    /**
     * Declared public here so the bottom sheet can post events to it.
     */
    public override fun sendEvent(event: WalletPaymentFailedEvent) = super.sendEvent(event)

    override fun start() {
        super.start()
        updateState {
            it.copy(
                uiState = WalletPaymentFailedUIState(
                    header = resourceProvider.getStringWithArgs(
                        ResourceIds.walletPaymentFailedHeader,
                        passName
                    ),
                    updatePaymentButtonText = resourceProvider.getString(ResourceIds.updatePayment).capitalizeFirst()
                )
            )
        }
    }

    fun closeScreen() {
        router.popBackStack()
        markBannerShown()
    }

    fun openUpdatePayment() {
        router.navigateTo(PaymentSourceDestination())
        markBannerShown()
    }

    override fun handleViewEvent(event: WalletPaymentFailedEvent) {
        when (event) {
            WalletPaymentFailedEvent.CloseEvent -> closeScreen()
            WalletPaymentFailedEvent.UpdatePaymentEvent -> openUpdatePayment()
            is WalletPaymentFailedEvent.SetPassName -> passName = event.passName
        }
    }

    /**
     * Writes true to the store. closeScreen and openUpdatePayment both call this after they
     * navigate.
     */
    private fun markBannerShown() {
        paymentFailedBottomBannerAlreadyShownDataSource.setPaymentFailedBannerShown(true)
    }
}
