/*
 * Enumerates four banner kinds: a general one per payment method, plus one for too many recently
 * added.
 */
package app.payment.state

enum class PaymentBannerType {
    CREDIT_CARD_GENERAL,
    PAYPAL_GENERAL,
    TOO_MANY_RECENTLY_ADDED,
    GOOGLE_PAY_GENERAL
}
