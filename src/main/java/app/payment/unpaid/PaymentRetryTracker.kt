package app.payment.unpaid

import analytics.AnalyticsScreen
import paymentmethod.PaymentDetail
import app.ride.nav.RideDestination
import app.ride.nav.RideNavigator
import paymenttracking.TrackedPaymentMethod

class PaymentRetryTracker : AnalyticsScreen(), RideNavigator {
    override val screenName = "Payment"

    /**
     * Stays "unknown" until navigateTo is called.
     */
    private var sourceName = "unknown"

    override fun navigateTo(source: RideDestination) {
        // Exhaustive when, so every new destination must get a source name here.
        sourceName = when (source) {
            RideDestination.StartRide -> "start_ride"
            RideDestination.RentalHistory -> "ride_history"
        }
    }

    fun trackPaymentFailureExplanationPressed() {
        track("Payment Retry - Payment Failure  Explanation Pressed") {
            put("source", sourceName)
        }
    }

    fun trackRetrySuccess(paymentMethodBrand: PaymentDetail, attempt: Int) {
        track("Payment Retry - Payment Retried Successfully") {
            put("source", sourceName)
            // The brand is mapped to its tracked form before it is sent.
            put("payment_method", TrackedPaymentMethod.from(paymentMethodBrand.value))
            put("attempt", attempt)
        }
    }

    fun trackRetryFailure(paymentMethodBrand: PaymentDetail, attempt: Int) {
        track("Payment Retry - Payment Retried Unsuccessfully") {
            put("source", sourceName)
            put("payment_method", TrackedPaymentMethod.from(paymentMethodBrand.value))
            put("attempt", attempt)
        }
    }

    companion object
}
