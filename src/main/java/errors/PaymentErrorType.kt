package errors

/** Why a payment provider's flow (PayPal's checkout) ended without a payment method. */
enum class PaymentErrorType {
    AUTHORIZATION_REFUSED,
    GENERAL_ERROR,
    MISSING_TOKENIZATION_KEY,
}
