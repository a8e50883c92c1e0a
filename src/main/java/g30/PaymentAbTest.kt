package g30

/**
 * The payment A/B tests: each test's key, and the variants its screens compare against.
 */
enum class PaymentAbTest(val key: String) {
    ADD_PAYMENT_METHOD("add_payment_method");

    enum class Variant(val value: String) {
        PAYPAL_SELECTED("paypal_selected"),
    }
}
