/*
 * Sends payment-retry analytics events under the Payment screen name, each tagged with the source
 * last set through navigateTo. Before navigateTo is first called, every event reports the source
 * "unknown". The retry events also carry the payment method's brand name and the attempt number.
 */
package app.payment.unpaid

import app.camera4.AnalyticsScreen
import payment3.PaymentDetail
import app.ride.nav.RideDestination
import app.ride.nav.RideNavigator

class PaymentRetryTracker : AnalyticsScreen(), RideNavigator {
    override val screenName = "Payment"

    /**
     * Shared by all track calls; it keeps the last value navigateTo set until navigateTo is called
     * again.
     */
    private var sourceName = "unknown"

    /**
     * The when is used as a value, so it must cover every RideDestination; a new destination will
     * not compile until it gets a mapping here.
     */
    override fun navigateTo(source: RideDestination) {
        sourceName = when (source) {
            RideDestination.StartRide -> "start_ride"
            RideDestination.RentalHistory -> "ride_history"
        }
    }

    fun trackPaymentFailureExplanationPressed() {
        track("Payment Retry - Payment Failure  Explanation Pressed") {
            putExtra("source", sourceName)
        }
    }

    /**
     * Only the brand name is read from the payment detail, and attempt is sent unchanged.
     */
    fun trackRetrySuccess(paymentMethodBrand: PaymentDetail, attempt: Int) {
        track("Payment Retry - Payment Retried Successfully") {
            putExtra("source", sourceName)
                    putExtra("payment_method", paymentMethodBrand.brand.brandName)
            putExtra("attempt", attempt)
        }
    }

    fun trackRetryFailure(paymentMethodBrand: PaymentDetail, attempt: Int) {
        track("Payment Retry - Payment Retried Unsuccessfully") {
            putExtra("source", sourceName)
            putExtra("payment_method", paymentMethodBrand.brand.brandName)
            putExtra("attempt", attempt)
        }
    }

    companion object
}
