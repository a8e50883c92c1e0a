package app.onboarding

import androidx.activity.result.ActivityResult
import app.ride.state.RideState2
import app.ui.BaseViewModel

/**
 * The legacy onboarding activity's model. When the location permission screen it opened comes back,
 * a rider who picked sign-in with Google goes on to the contact details, any other back to login.
 */
class OnboardingViewModel : BaseViewModel() {
    private var ssoClicked = false

    fun setSsoClicked(clicked: Boolean) {
        ssoClicked = clicked
    }

    fun handleResult(result: ActivityResult) {
        sendNavigationEvent(if (ssoClicked) RideState2.Starting else RideState2.Parked)
    }
}
