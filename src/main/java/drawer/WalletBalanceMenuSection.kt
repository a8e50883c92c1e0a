/*
 * Drawer section with balance title and subtitle texts plus a click handler.
 */
package drawer

data class WalletBalanceMenuSection(
    val balanceAmountTitle: String,
    val balanceAmountSubtitle: String,
    val onClick: () -> Unit
)
