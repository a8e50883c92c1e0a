/*
 * Five stateless singleton actions, so a when over them can be exhaustive.
 */
package wallet

sealed interface WalletAction {
    object Dismiss : WalletAction
    object Confirm : WalletAction
    object Retry : WalletAction
    object Close : WalletAction
    object Open : WalletAction
}
