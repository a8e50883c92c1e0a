package payment

import app.models.PaymentDetail

internal object FirstPaymentMethodType {

    /**
     * Gives the brand of the first enabled method, or Unknown for an empty list or when no method
     * is enabled.
     */
    operator fun invoke(paymentMethodList: List<PaymentDetail>): PaymentDetail.Brand =
        paymentMethodList
            .firstOrNull { it.isEnabled }
            ?.brand ?: PaymentDetail.Brand.Unknown
}
