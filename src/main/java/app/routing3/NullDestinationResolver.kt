package app.routing3

import app.navigation5.DestinationLookup
import routes.Route
import routes.RouteTag

/**
 * Resolver that always returns null.
 */
object NullDestinationResolver : DestinationLookup {
    /**
     * Every destination resolves to no route.
     */
    override fun resolve(destination: RouteTag): Route? = null
}
