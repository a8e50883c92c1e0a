/*
 * Backs a screen offering a signup retry by phone number or SSO. Viewing the screen records an
 * unverified-account event. Each click records the chosen method first and then sends a navigation
 * event.
 */
package registration

import app.analytics.SignupAnalyticsTracker
import app.ride.state.RideState2
import app.ui.BaseViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.aldenor.legacy.contract.tracking.RegistrationTracker

class RegistrationOptionsViewModel(
    private val googleSignInClient : GoogleSignInClient,
    private val registrationTracker: SignupAnalyticsTracker,
) : BaseViewModel() {

    override fun onViewCreated() {
        super.onViewCreated()
        registrationTracker.trackUnverifiedAccountViewed()
    }

    fun onPhoneNumberClick() {
        // The phone path sends RideState2.Ended.
        registrationTracker.trackSignupRetryClicked(RegistrationTracker.SignupMethod.PHONE_NUMBER)
        sendNavigationEvent(RideState2.Ended)
    }

    fun onSsoClick() {
        registrationTracker.trackSignupRetryClicked(RegistrationTracker.SignupMethod.SSO)
        // The current Google sign-in is cleared before the SSO path sends RideState2.Cancelled.
        googleSignInClient.signOut()
        sendNavigationEvent(RideState2.Cancelled)
    }
}
