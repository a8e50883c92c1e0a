package e30

import app.camera4.AnalyticsScreen

/**
 * Tracks the add payment method screen: shown, back pressed, closed.
 */
class AddPaymentMethodTracker : AnalyticsScreen() {
    override val screenName: String = "Add Payment Method"

    fun trackScreenShown() = trackEvent("Add Payment Method Screen Shown")

    fun trackBackPressed() = trackEvent("Add Payment Method Back Pressed")

    fun trackScreenClosed() = trackEvent("Add Payment Method Screen Closed")
}
