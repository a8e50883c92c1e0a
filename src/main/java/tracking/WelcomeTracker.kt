package tracking

import app.camera4.AnalyticsScreen

/**
 * The welcome screen's analytics events: shown and hidden, the taps on its options and links, and
 * each step of the Google sign-up with the errors of the step they came from.
 */
class WelcomeTracker : AnalyticsScreen() {

    override val screenName: String = "Welcome"

    /** The sign-up step an error or cancellation came from. */
    enum class Source { GOOGLE, FIREBASE, CANCEL, ACCEPT_TERMS, PERSONAL_DETAILS }

    /** The screen's links and options. */
    enum class Element { PRIVACY_POLICY, TERMS_CONDITION, EMAIL_SIGNUP, LEGAL }

    sealed class Event {
        class Error(val throwable: Throwable) : Event()
        object Cancel : Event()
    }

    fun trackScreenShown() = track("Screen Shown")

    fun trackScreenHidden() = track("Screen Hidden")

    fun trackTapped(element: Element) = track("Tapped") { putExtra("element", element.name) }

    fun trackSignInClicked() = track("Sign In Clicked")

    fun trackSignUpDismissed() = track("Sign Up Dismissed")

    fun trackBackClicked() = track("Back Clicked")

    fun trackEmailSent() = track("Email Sent")

    fun trackContactDetailsSaved() = track("Contact Details Saved")

    fun trackError(error: Event, source: Source) = track("Sign Up Error") {
        putExtra("source", source.name)
        if (error is Event.Error) putExtra("error", error.throwable.toString())
    }
}
