package app.renvaro

import routes.RouteTag

/** Free rides for moving vehicles (the rider rebalancing). */
object RenvaRoDestination : RouteTag
