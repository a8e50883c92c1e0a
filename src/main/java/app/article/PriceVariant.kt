/*
 * Holds prices as preformatted strings; only the two base prices may be null.
 */
package app.article

data class PriceVariant(
    val startPrice: String,
    val pricePerMinute: String,
    val baseStartPrice: String?,
    val basePricePerMinute: String?,
)
