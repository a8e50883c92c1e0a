/*
 * Decides what happens when the user taps support on this screen: it opens the in-app Intercom
 * help space, or, when that feature is off, hands a cached support phone number to the router. The
 * number is refreshed from the customer success availability source each time the view resumes,
 * and that subscription is disposed on pause. The number is only as fresh as the last successful
 * response. The Intercom helper is released when the view is destroyed.
 */
package support2

import app.destination.Destination
import app.destination.NavigationEvent
import app.navigation5.NavigationController
import app.payment.unpaid.UnpaidInvoiceUseCase
import app.ui.BaseViewModel
import customersuccess.CustomerSuccessSource
import intercom.HelpSpace
import intercom.IntercomHelper
import intercom.IntercomTrackerContract
import intercom.IntercomTrackingSource
import app.logging.Logger
import routes.Dialer
import unpaidinvoice.flow.PaymentState

class CustomerSupportPresenter(
    private val customerSupportUseCase: CustomerSuccessSource,
    private val unpaidInvoiceUseCase: UnpaidInvoiceUseCase,
    private val intercomHelper: IntercomHelper,
    private val intercomTrackerContract: IntercomTrackerContract,
    private val router: NavigationController,
) : BaseViewModel() {

    /**
     * Cached support number. It stays null until availability has loaded and is reset to null when
     * loading fails, which sends onSupportClicked down the refresh-destination branch.
     */
    private var phoneNumber: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        intercomHelper.release()
    }

    override fun onViewResumed() {
        super.onViewResumed()
            customerSupportUseCase.getCustomerSuccessAvailability()
                .subscribe(
                    {
                        phoneNumber = it.phoneNumber
                    },
                    {
                        Logger.d(it)
                        phoneNumber = null
                    }
                ).disposeOnPause()
        // This runs right after the subscription starts, not when it finishes, so the
        // unpaid-invoice cache is cleared on every resume whatever the availability result turns
        // out to be.
        unpaidInvoiceUseCase.clearCache()
    }

    fun navigateToHelp() {
        sendNavigationEvent(PaymentState.Idle)
    }

    fun onSupportClicked() {
        if (intercomHelper.isFeatureEnabled()) {
            intercomHelper.login()
            intercomHelper.present(HelpSpace.HOME)
            intercomTrackerContract.trackSource(IntercomTrackingSource.SOURCE_PAYMENT)
        } else {
            // Without Intercom, call the support number if known, otherwise fall back to the default destination
            val phoneNumber = phoneNumber
            // The check uses the local copy so the smart cast to non-null holds, since Kotlin will
            // not smart-cast the mutable property itself.
            if (phoneNumber != null) {
                router.addOnDestinationChangedListener(Dialer(phoneNumber))
            } else {
                router.navigateTo(NavigationEvent(Destination.RefreshDestination))
            }
        }
    }
}
