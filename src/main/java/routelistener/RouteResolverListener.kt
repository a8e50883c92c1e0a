package routelistener

import app.navigation5.DestinationLookup
import routes.Route
import routes.RouteTag

/**
 * The mobile codes feature's entry in the route resolver. The feature has no screen of its own in
 * the app (the phone entry shows the codes), so it resolves no destination.
 */
class RouteResolverListener : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = null
}
