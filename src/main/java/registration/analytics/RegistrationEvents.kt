/*
 * Callbacks the email sign-up flow fires for each screen view, click and outcome; the three
 * failure callbacks carry the Throwable that caused them.
 */
package registration.analytics

/**
 * The email sign-up screens' analytics events.
 */
interface RegistrationEvents {
    fun onSignupScreenViewed()
    fun onCancelClicked()
    fun onContinueClicked()
    fun onVerificationSentSucceeded()
    fun onVerificationSentFailed(error: Throwable)
    fun onVerifyingAccountViewed()
    fun onAccountVerifiedSucceeded()
    fun onAccountVerifiedFailed(error: Throwable)
    fun onEmailPersonalDetailsBackClicked()
    fun onEmailPersonalDetailsSuccess()
    fun onEmailPersonalDetailsFailure(error: Throwable)
}
