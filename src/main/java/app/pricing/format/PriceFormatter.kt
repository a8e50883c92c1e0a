package app.pricing.format

import android.content.Context
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.floor

/**
 * Formats prices with a currency code, using the locale of the given Context
 * or, without a Context, the given default Locale.
 */
class PriceFormatter(
    private val context: Context? = null,
    private val defaultLocale: Locale? = null,
) {
    /**
     * Creates a currency NumberFormat with proper configuration and locale-aware symbol placement.
     */
    private fun createCurrencyFormat(
        amount: Double,
        currencyCode: String,
        showFractionDigits: Boolean = true,
    ): NumberFormat {
        val format =
            NumberFormat.getCurrencyInstance(resolveLocale()).apply {
                currency =
                    java.util.Currency.getInstance(
                        if (currencyCode.isEmpty()) "EUR" else currencyCode,
                    )
                // Two fraction digits appear only for a non-whole amount when they are asked for;
                // 12.0 formats with none and 12.5 with two.
                minimumFractionDigits = if (showFractionDigits && floor(amount) != amount) 2 else 0
            }
        return format
    }

    /**
     * Formats a price amount with the given currency code.
     *
     * @param amount The price amount to format
     * @param currencyCode The ISO currency code (e.g., "EUR", "USD")
     * @return Formatted price string with currency symbol properly positioned per locale
     */
    fun formatAmount(
        amount: Double,
        currencyCode: String,
        showFractionDigits: Boolean = true,
    ): String {
        val format = createCurrencyFormat(amount, currencyCode, showFractionDigits)
        return format.format(amount)
    }

    /**
     * Formats a price amount from a string with the given currency code.
     */
    fun formatAmountString(
        amount: String,
        currencyCode: String,
        showFractionDigits: Boolean = true,
    ): String = formatAmount(amount.toDouble(), currencyCode, showFractionDigits)

    /**
     * Returns the symbol of the given currency, or the currency code itself if there is none.
     *
     * @param currencyCode The ISO currency code (e.g., "EUR", "USD")
     */
    fun getCurrencySymbol(currencyCode: String): String =
        createCurrencyFormat(0.0, currencyCode).currency?.symbol ?: currencyCode

    companion object

    private fun resolveLocale(): Locale {
        // Throws IllegalArgumentException on every format call when the formatter was built with
        // neither a Context nor a Locale.
        require(context != null || defaultLocale != null) {
            "Either a Context or a Locale has to be set for PriceFormatter!"
        }
        // The Context's locale wins; the default Locale is used only without a Context.
        return if (defaultLocale == null || context != null) {
            // Reached whenever a Context is set, so the Context's first configured locale
            // overrides any default Locale passed in.
            context!!.resources.configuration.locales[0]
        } else {
            defaultLocale
        }
    }
}
