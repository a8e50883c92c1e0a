package payment.selection

import app.checkout.model.PaymentMethodItem

/**
 * The payment methods the selection dialog lists: the cards first, then the linked transit cards.
 */
data class PaymentSelectUiModel(val paymentMethods: List<PaymentMethodItem>)
