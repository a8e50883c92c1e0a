package payment

/**
 * A local payment method that an order is paid with, by its provider [type] name.
 */
enum class PaymentType(val type: String) {
    KLARNA("klarna"),
    BANCONTACT("bcmc"),
    BANCONTACT_MOBILE("bcmc_mobile"),
    VIPPS("vipps")
}
