/*
 * Sends email-verification analytics under the screen name "Sidebar". Each callback passes a fixed
 * event name to the inherited track.
 */
package app.sidebar

import app.camera4.AnalyticsScreen

class EmailVerificationTracker : AnalyticsScreen(), EmailVerificationEvents {

    /**
     * Shared with SidebarTracker and SidebarPresenter, so their events report the same screen
     * name.
     */
    override val screenName: String = "Sidebar"

    override fun onVerifyLaterClicked() {
        track("Verify Email Later Clicked")
    }

    override fun onVerifyEmailViewed() {
        track("Verify Email Viewed")
    }

    override fun onOpenEmailClicked() {
        track("Verify Email Open Email Clicked")
    }

    override fun onVerifySuccessViewed() {
        track("Verify Email Success Viewed")
    }

    override fun onCheckInboxViewed() {
        track("Verify Email Check Inbox Viewed")
    }

    override fun onVerifyClicked(error: Throwable?) {
        // The extra is added only when an error is given. For an IOException("timeout") with no
        // cause, it reads "java.io.IOException: timeout | Cause: null".
        track("Verify Email Verify Clicked") {
            error?.let {
                putExtra("error_message", "$it | Cause: ${it.cause}")
            }
        }
    }
}
