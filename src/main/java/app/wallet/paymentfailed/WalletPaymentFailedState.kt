/*
 * Screen state; uiState stays null until the view model's start() fills it.
 */
package app.wallet.paymentfailed

data class WalletPaymentFailedState(val uiState: WalletPaymentFailedUIState? = null)
