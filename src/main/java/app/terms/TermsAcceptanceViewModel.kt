/*
 * Drives the terms acceptance screen. acceptTerms calls dismissPermissionDialog, keeps isLoading
 * true while it runs, and on success records the PhoneNumber provider and sends a navigation
 * event; on failure it shows a network or screen error. The two text builders return strings whose
 * link taps go through the router, and documentVerificationUseCase.isAvailable picks where the
 * privacy link leads. isLoading is set back to false on success, on error and on disposal, so the
 * spinner cannot stay on after the request ends in any of these ways.
 */
package app.terms

import android.text.SpannableString
import com.aldenor.app.BR
import com.aldenor.shell.network.api.dto.NetworkError
import com.aldenor.termsandprivacypolicy.contract.domain.tracker.Provider
import app.common.SpannableStringHelper
import app.destination.Destination
import app.destination.NavigationEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.navigation5.NavigationController
import app.permission.PermissionRepository
import shop.provider.NoOpProvider
import app.resources.ResourceIds
import app.tracker.ProviderCallback
import app.ui.ErrorViewModel
import vehicle.VehicleRepository

class TermsAcceptanceViewModel(
    private val privacyPolicyUseCase: PermissionRepository,
    private val documentVerificationUseCase: VehicleRepository,
    private val resourceProvider: ResourceProvider,
    private val registrationTracker: ProviderCallback,
    private val spannableStringHelper: SpannableStringHelper,
    private val router: NavigationController
) : ErrorViewModel(resourceProvider) {
    var hasAcceptedTerms: Boolean by createBindableProperty(false, BR.hasAcceptedTerms)
    var isLoading: Boolean by createBindableProperty(false, BR.isLoading)

    fun acceptTerms() {
        // Set before subscribing, so the loading state shows even if the result arrives at once.
        isLoading = true
        // Work runs on the io scheduler and results come back on the main thread,
        // because the callbacks update bindable properties.
        val disposable = privacyPolicyUseCase.dismissPermissionDialog().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { isLoading = false }
            .subscribe(
                {
                    navigateToPhoneNumber()
                },
                { error ->
                    Timber.e("Accept Terms error - old flow: $error")
                    isLoading = false
                    // A NetworkError gets the network error view; any other throwable is reported
                    // with the SCREEN_TERMS label.
                    if (error is NetworkError) {
                        showNetworkError(false)
                    } else {
                        reportScreenError(false, SCREEN_TERMS, error)
                    }
                })
        // The subscription is passed to disposeOnPause; if it is disposed before it finishes, the
        // doOnDispose step above clears isLoading.
        disposable.disposeOnPause()
    }

    /**
     * The tracker is told about the provider before the navigation event is sent, and the loading
     * flag is cleared last.
     */
    private fun navigateToPhoneNumber() {
        registrationTracker.onProviderSelected(Provider.PhoneNumber)
        sendNavigationEvent(NoOpProvider)
        isLoading = false
    }

    /**
     * The lambda runs when the span built from privacy_policy_link is tapped.
     */
    fun buildPrivacyPolicyText(): SpannableString {
        return spannableStringHelper.buildSpannableFromResource(ResourceIds.privacy_policy_text, ResourceIds.privacy_policy_link) {
            navigateToNextScreen()
        }
    }

    fun buildSupportText(): SpannableString {
        return spannableStringHelper.buildSpannableFromResource(ResourceIds.support_text, ResourceIds.support_link) {
            navigateToErrorScreen()
        }
    }

    private fun navigateToNextScreen() {
        // If isAvailable returns true, the link opens SettingsDestination; if it returns false, it
        // opens LogoutDestination.
        val destination = if (documentVerificationUseCase.isAvailable()) {
            Destination.SettingsDestination
        } else {
            Destination.LogoutDestination
        }
        router.navigateTo(NavigationEvent(destination))
    }

    private fun navigateToErrorScreen() {
        router.navigateTo(NavigationEvent(Destination.ProfileDestination))
    }

    companion object {
        private const val SCREEN_TERMS = "Terms Screen"
    }
}
