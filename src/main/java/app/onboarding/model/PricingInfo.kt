package app.onboarding.model

/** The current zone's prices, each formatted with its currency (placeholders when unknown). */
data class PricingInfo(
    val maxPreAuthAmount: String,
    val rentalStartPrice: String,
    val rentalRunningPricePerMinute: String,
    val feeOutsideOfBusinessArea: String,
    val freeAmount: String,
)
