package payment

import app.payment.state.PaymentOptionsModel

/**
 * The payment options offered when a payment method is added (PayPal, a preferred local method);
 * [PaymentOptionsUseCase] implements it.
 */
interface GetPaymentOptionsUseCase {
    suspend fun getPaymentOptions(): PaymentOptionsModel
}
