/*
 * Wallet route tag carrying a top-up origin flag and an optional number of valid days.
 */
package app.wallet

import routes.RouteTag

data class WalletDestination(
    val isFromTopUp: Boolean = false,
    val validForDays: Int? = null
) : RouteTag
