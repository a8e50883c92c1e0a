package app.payment

/**
 * Implementations must handle a null amount and a null currency.
 */
internal interface PreAuthFormatter {

    /**
     *  格式化 PreAuth 字符串。
     */
    fun formatPreAuthAmount(
        maxPreAuthAmount: String?,
        currency: String?
    ): String
}
