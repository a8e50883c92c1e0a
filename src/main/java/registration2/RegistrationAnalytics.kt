/*
 * Sends the registration screen's signup and carousel events through AnalyticsScreen.track under
 * the screen name Registration, each tagged with is_new_flow set to true.
 */
package registration2

import app.camera4.AnalyticsScreen

class RegistrationAnalytics : AnalyticsScreen(), SignupTracker {
    override val screenName: String
        get() = "Registration"

    companion object;

    override fun trackSignupAddPaymentClicked() =
        track("Payment Signup Add Payment Clicked") { putExtra("is_new_flow", true) }

    override fun trackSignupScreenViewed() =
        track("Payment Signup Screen Viewed") { putExtra("is_new_flow", true) }

    override fun trackCarouselViewed() =
        track("Payment Carousel Viewed") { putExtra("is_new_flow", true) }
}
