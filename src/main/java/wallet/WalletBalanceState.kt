/*
 * Pairs a numeric balance with its preformatted text, currency, active flag and click handler.
 */
package wallet

data class WalletBalanceState(
    val formattedAmount: String,
    val currency: String,
    val amount: Double,
    val isActive: Boolean,
    val onClick: () -> Unit,
)
