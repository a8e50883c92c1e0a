/*
 * Texts ready to show: the formatted header and the update-payment button label.
 */
package app.wallet.paymentfailed

data class WalletPaymentFailedUIState(val header: String, val updatePaymentButtonText: String)
