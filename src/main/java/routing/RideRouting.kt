package routing

import routes.RouteTag

/** Route tag of the in-ride navigation's destination search, which the active navigation sheet opens to amend the destination. */
object RideRouting : RouteTag
