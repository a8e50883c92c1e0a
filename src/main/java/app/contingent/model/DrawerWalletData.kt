package app.contingent.model

/**
 * Wallet data for drawer
 */
data class DrawerWalletData(
    val unlocksCount: Int,
    val minutesCount: Int,
    val discountValue: Double?,
    val discountRideRemaining: Int?
)
