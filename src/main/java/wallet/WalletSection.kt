/*
 * Fixed wallet sections; ordinal and entries order follow declaration order.
 */
package wallet

enum class WalletSection {
    TIER_BALANCE,
    SHOP,
    INVITE_FRIEND,
    FREE_RIDES,
}
