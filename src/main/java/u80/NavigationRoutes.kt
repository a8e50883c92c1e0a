package u80

import app.navigation5.DestinationLookup

/** The routes of the rider rebalancing feature: it opens no screen of its own by a route. */
object NavigationRoutes {
    val routes = DestinationLookup { null }
}
