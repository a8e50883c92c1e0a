/*
 * Wallet balance state: loaded amount details, or a distinct empty-wallet-status marker.
 */
package balance

sealed interface BalanceModel {

    data class BalanceData(
        val formattedBalanceAmount: String,
        val isEmpty: Boolean,
        val isActive: Boolean,
        val amount: Double,
        val currency: String,
    ) : BalanceModel

    object WalletBalanceStatusEmpty : BalanceModel
}
