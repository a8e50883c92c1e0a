/*
 * Sealed set of balance screen events; its one member signals a top-up click.
 */
package app.balance

sealed interface BalanceDetailsEvent {

    object TopUpClick : BalanceDetailsEvent
}
