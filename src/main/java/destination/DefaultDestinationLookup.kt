package destination

import app.navigation5.DestinationLookup
import routes.Route
import routes.RouteTag

/**
 * The end-ride feature's route lookup. Its scan screens (VpsFragment) are not in the build yet, so
 * it resolves no destination and the router tries its other lookups.
 */
class DefaultDestinationLookup : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = null
}
