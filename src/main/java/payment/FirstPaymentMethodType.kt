/*
 * Gives the brand of the first active payment detail, or Brand.Unknown when none is active.
 */
package payment

import payment3.PaymentDetail

internal object FirstPaymentMethodType {

    operator fun invoke(paymentMethodList: List<PaymentDetail>): PaymentDetail.Brand =
        paymentMethodList
            .firstOrNull { it.active }
            ?.brand ?: PaymentDetail.Brand.Unknown
}
