package app.payment

import io.reactivex.Single
import payment3.PaymentDetail

/**
 * The customer's saved payment methods.
 */
interface PaymentMethodUseCase {
    fun getPaymentDetails(): Single<List<PaymentDetail>>
}
