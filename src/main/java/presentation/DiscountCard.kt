package presentation

/** The texts of a discount voucher's card: the discount, the rides it covers and its end date. */
data class DiscountCard(
    val discount: String,
    val rideCount: String,
    val validUntil: String
)
