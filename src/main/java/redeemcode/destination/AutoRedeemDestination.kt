package redeemcode.destination

import routes.RouteTag

/** The screen that redeems the code a deep link left, without asking for it. */
object AutoRedeemDestination : RouteTag
