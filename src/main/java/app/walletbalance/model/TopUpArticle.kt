package app.walletbalance.model

/**
 * A balance top up on sale in a business zone: pay priceGross, get defaultFunds plus bonusFunds.
 */
data class TopUpArticle(
    val id: String,
    val defaultFunds: Double,
    val bonusFunds: Double,
    val priceGross: Double,
    val currency: String,
    val isPopular: Boolean,
    val zoneId: String,
)
