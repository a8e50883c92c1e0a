/*
 * Holds the last list of payment details passed to setPaymentDetails and exposes it as a Maybe.
 * Because defer rebuilds the source on every subscription, each subscriber sees the list current
 * at subscribe time, and an empty list completes without emitting.
 */
package payment.session

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import payment3.PaymentDetail

/**
 * Internal store for payment details.
 */
internal class PaymentDetailsStore {

    private var paymentDetails: List<PaymentDetail> = emptyList()

    /**
     * Reads the stored payment details at subscription time.
     */
    fun observePaymentDetails(): Maybe<List<PaymentDetail>> {
        return Maybe.defer { buildDetailsSingle() }
    }

    private fun buildDetailsSingle(): MaybeSource<List<PaymentDetail>> {
        return if (paymentDetails.isNotEmpty()) {
            Maybe.just(paymentDetails)
        } else {
            Maybe.empty()
        }
    }

    fun setPaymentDetails(paymentDetails: List<PaymentDetail>) {
        this.paymentDetails = paymentDetails
    }
}
