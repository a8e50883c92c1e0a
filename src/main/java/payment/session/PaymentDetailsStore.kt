package payment.session

import io.reactivex.m_2
import io.reactivex.q
import payment3.PaymentDetail

/**
 * Internal store for payment details.
 */
internal class PaymentDetailsStore {

    private var paymentDetails: List<PaymentDetail> = emptyList()

    /**
     * Reads the stored payment details at subscription time.
     */
    fun observePaymentDetails(): m_2<List<PaymentDetail>> {
        return m_2.e { buildDetailsSingle() }
    }

    private fun buildDetailsSingle(): q<List<PaymentDetail>> {
        // An empty stored list takes the other branch and is never emitted as a value.
        return if (paymentDetails.isNotEmpty()) {
            m_2.s(paymentDetails)
        } else {
            m_2.j()
        }
    }

    /**
     * Replaces the whole list. Later subscriptions see the new list.
     */
    fun setPaymentDetails(paymentDetails: List<PaymentDetail>) {
        this.paymentDetails = paymentDetails
    }
}
