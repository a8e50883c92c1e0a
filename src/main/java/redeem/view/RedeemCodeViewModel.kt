/*
 * Drives the redeem-code form through bindable properties. redeemVoucher sends the typed code to
 * the voucher use case. On success it clears the code and navigates to the success destination. On
 * failure it shows a field message or a network error. The loading flag blocks overlapping
 * requests until doFinally resets it. On resume, a code delivered by a deep link fills the field
 * once.
 */
package redeem.view

import android.view.inputmethod.EditorInfo
import com.aldenor.app.BR
import com.aldenor.shell.network.api.dto.NetworkError
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.customer.CustomerUseCase
import deeplink.DeepLinkRepository
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import redeemcode.nav.RedeemCodeSuccessDestination
import app.resources.ResourceIds
import app.ui.ErrorViewModel
import voucher.RedeemVoucherUseCase
import voucher.SidebarVoucherTracker
import timber.log.Timber

class RedeemCodeViewModel(
    private val resourceProvider: ResourceProvider,
    private val customerUseCase: CustomerUseCase,
    private val voucherUseCase: RedeemVoucherUseCase,
    private val deeplinkRepository: DeepLinkRepository,
    private val redeemCodeTracker: SidebarVoucherTracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val router: NavigationController
) : ErrorViewModel(resourceProvider) {

    var isVoucherValid by createBindableProperty(true, BR.voucherValid)

    var isRedeemEnabled by createBindableProperty(false, BR.redeemEnabled)

    var isLoading by createBindableProperty(false, BR.loading)

    var voucherError by createBindableProperty(resourceProvider.getString(ResourceIds.error_voucher_invalid), BR.voucherError)

    /**
     * Every edit, including programmatic ones, runs this block. It clears any shown error and
     * recomputes whether redeem is enabled.
     */
    var voucherCode by createBindableProperty("", BR.voucherCode) {
        isVoucherValid = true
        updateRedeemEnabled()
    }

    private fun updateRedeemEnabled() {
        // Whitespace counts as blank, so a value of "  " keeps redeem disabled.
        isRedeemEnabled = !voucherCode.isBlank()
    }

    fun goBack() {
        router.popBackStack()
    }

    fun redeemVoucher() {
        // Taps or Done presses while a request is running, or while signed out, are ignored
        // without feedback.
        if (isLoading || !customerUseCase.isAuthenticated()) {
            return
        }

        isLoading = true
        redeemCodeTracker.trackRedeemClicked()
        voucherUseCase
            .redeemVoucher(voucherCode)
            .doFinally { isLoading = false }
            .subscribe({
                redeemCodeTracker.trackBrazeVoucherRedeemed(voucherCode)
                redeemCodeTracker.trackVoucherRedeemed(voucherCode)
                // The code is read by the trackers above before this line. Clearing it runs the
                // setter, which also disables redeem.
                voucherCode = ""
                router.navigateTo(RedeemCodeSuccessDestination(it))
            }, {
                redeemCodeTracker.trackRedeemFailed()
                // The checks run in order and the first match wins. The NetworkError branch is
                // reached only when neither use-case check claims the error.
                if (voucherUseCase.isRetryableError(it)) {
                    voucherError = resourceProvider.getString(ResourceIds.error_voucher_invalid)
                    isVoucherValid = false
                } else if (voucherUseCase.isRideServicesError(it)) {
                    voucherError = resourceProvider.getString(ResourceIds.error_voucher_ride_service)
                    isVoucherValid = false
                } else if (it is NetworkError) {
                    showNetworkError(false)
                } else {
                    voucherError = resourceProvider.getString(ResourceIds.error_voucher_non_retryable)
                    isVoucherValid = false
                    Timber.d(it)
                }
                // Every failure branch ends here, so the idle signal fires once per failed
                // request.
                tierIdlingResourceManager.onIdle(IdleType.VoucherError)
            })
            .disposeOnPause()
    }

    /**
     * Returns true only for Done, telling the editor the action was handled.
     */
    fun onEditorAction(actionId: Int) = if (actionId == EditorInfo.IME_ACTION_DONE) {
        redeemVoucher()
        true
    } else {
        false
    }

    override fun onViewCreated() {
        super.onViewCreated()
        redeemCodeTracker.trackRedemptionViewed()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        tierIdlingResourceManager.onIdle(IdleType.RedeemCode)
        tierIdlingResourceManager.onIdle(IdleType.VoucherViewLoaded)

        // Assigning the code runs the property setter, so a deep-linked code enables redeem right
        // away.
        deeplinkRepository.voucherCode?.let { voucherCode = it }
        // The repository value is cleared so that a later resume does not overwrite what the user
        // has typed since.
        deeplinkRepository.voucherCode = null
    }
}
