package app.wallet

/**
 * The wallet's labels and counts as the drawer shows them.
 */
interface WalletLocalSource {
    fun getDefaultLabel(): String
    fun formatDiscountPercent(discountValue: Double?): String
    fun getHeaderLabel(): String
    fun formatRidesRemainingLabel(rideRemaining: Int): String
    fun getStatusLabel(): String
}
