/*
 * Declares the three signup analytics events that RegistrationAnalytics reports.
 */
package registration2

interface SignupTracker {
    fun trackSignupAddPaymentClicked()
    fun trackSignupScreenViewed()
    fun trackCarouselViewed()
}
