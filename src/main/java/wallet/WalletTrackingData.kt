/*
 * Tracking snapshot; balance amount and currency may each be null independently.
 */
package wallet

data class WalletTrackingData(
    val views: List<ContingentViewState>,
    val currentViewIndex: Int,
    val walletBalanceAmount: Double?,
    val walletBalanceCurrency: String?,
)
