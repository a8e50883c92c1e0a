/*
 * Pricing values for a zone, each held as a string.
 */
package rental.pricing

data class ZonePricing(
    val maxPreAuthAmount: String,
    val currency: String,
    val rentalStartPrice: String,
    val rentalRunningPricePerMinute: String,
    val feeOutsideOfBusinessArea: String
)
