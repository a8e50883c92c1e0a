/*
 * Events the payment-failed sheet sends: close, update payment, or set the pass name.
 */
package app.wallet.paymentfailed

sealed interface WalletPaymentFailedEvent {
    object CloseEvent : WalletPaymentFailedEvent
    object UpdatePaymentEvent : WalletPaymentFailedEvent
    data class SetPassName(val passName: String) : WalletPaymentFailedEvent
}
