package redeemcode.destination

import routes.RouteTag

/** The redeem code screen. */
object RedeemCodeDestination : RouteTag
