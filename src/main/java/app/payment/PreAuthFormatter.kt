package app.payment

/**
 * The pre-authorisation notice's text for an amount in a currency.
 */
interface PreAuthFormatter {

    /**
     *  格式化 PreAuth 字符串。
     */
    fun formatPreAuthAmount(
        maxPreAuthAmount: String,
        currency: String
    ): String
}
