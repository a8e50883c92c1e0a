/*
 * Lists the analytics events for the email-verification flow. A verify click may carry the error
 * it produced.
 */
package app.sidebar

interface EmailVerificationEvents {

    fun onVerifyLaterClicked()

    fun onVerifyEmailViewed()

    fun onOpenEmailClicked()

    fun onVerifySuccessViewed()

    fun onCheckInboxViewed()

    /**
     * Callers may omit the error. The override cannot restate this default and takes it from here.
     */
    fun onVerifyClicked(error: Throwable? = null)
}
