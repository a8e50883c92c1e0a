package app.alvara

import app.article.Subscription
import payment3.PaymentDetail

/**
 * A subscription with the payment method that pays it (only looked up when its payment failed).
 */
data class SubscriptionDetailResult(
    val subscription: Subscription,
    val activePaymentMethod: PaymentDetail?,
)
