/*
 * Route tag for the redeem success screen; isFromMiveRel defaults to false.
 */
package redeemcode.nav

import routes.RouteTag
import voucher.Voucher

data class RedeemCodeSuccessDestination(
    val voucher: Voucher,
    val isFromMiveRel: Boolean = false
) : RouteTag
