package routes

import routing.RideRouting

/** Route tags the map header opens: the route preview is the in-app navigation's destination search. */
object Destinations {
    val ROUTE_PREVIEW: RouteTag = RideRouting
}
