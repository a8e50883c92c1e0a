package tracking

import app.camera4.AnalyticsScreen

/**
 * The email-already-exists screen's analytics events: its two buttons.
 */
class EmailAlreadyExistsTracker : AnalyticsScreen() {

    override val screenName: String = "Email Already Exists"

    fun trackSignOutClicked() {
        track("Sign Out Clicked")
    }

    fun trackGoBackClicked() {
        track("Go Back Clicked")
    }
}
