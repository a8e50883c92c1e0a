/*
 * Implements each sign-up analytics callback by passing one fixed event name to
 * AnalyticsScreen.track. The three failure callbacks also attach an "error" extra holding the
 * Throwable's simple class name, so events are grouped by error type and no message text is sent.
 */
package registrationtracking

import app.camera4.AnalyticsScreen
import registration.analytics.RegistrationEvents

/**
 * Sends the email sign-up events under the "Email Signup" screen name.
 */
class RegistrationTrackerImpl : AnalyticsScreen(), RegistrationEvents {

    override val screenName: String = "Email Signup"

    override fun onSignupScreenViewed() = track("Email Signup Screen Viewed")

    override fun onCancelClicked() = track("Email Signup Cancel Clicked")

    override fun onContinueClicked() = track("Email Signup Continue Clicked")

    override fun onVerificationSentSucceeded() = track("Email Verification Sent")

    /**
     * Only the exception's class is recorded: an IOException, for example, yields
     * error=IOException, and its message and stack trace are left out.
     */
    override fun onVerificationSentFailed(error: Throwable) = track("Email Verification Sending Failed") {
        putExtra("error", error.javaClass.simpleName)
    }

    override fun onVerifyingAccountViewed() = track("Email Verifying Account Viewed")

    override fun onAccountVerifiedSucceeded() = track("Email Account Verified")

    override fun onAccountVerifiedFailed(error: Throwable) = track("Email Account Verification Failed") {
        putExtra("error", error.javaClass.simpleName)
    }

    override fun onEmailPersonalDetailsBackClicked() = track("Email Personal Details Back Clicked")

    override fun onEmailPersonalDetailsSuccess() = track("Email Personal Details Submitted")

    override fun onEmailPersonalDetailsFailure(error: Throwable) = track("Email Personal Details Failed") {
        putExtra("error", error.javaClass.simpleName)
    }
}
