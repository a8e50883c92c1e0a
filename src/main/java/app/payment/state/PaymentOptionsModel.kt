/*
 * Describes the extra payment options: PayPal, plus one local method or null for none.
 */
package app.payment.state

data class PaymentOptionsModel(
    val hasPayPal: Boolean,
    val localPaymentMethod: LocalPaymentType?
)
