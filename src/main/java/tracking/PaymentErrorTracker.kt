package tracking

import app.camera4.AnalyticsScreen

/** Tracks the errors of the payment providers' flows, one event each. */
class PaymentErrorTracker : AnalyticsScreen() {
    override val screenName: String = "Payment"

    fun trackError(event: String) = trackEvent(event)
}
