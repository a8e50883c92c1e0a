/*
 * Adds the rider stats route key to the given listener and returns that same listener.
 */
package app.rider.features

import app.navigation5.DestinationListener
import routes.RouteKeys

class RouteRegistrar() {

    fun registerRoute(routeResolverWrapper: DestinationListener): DestinationListener {
        routeResolverWrapper.addListener(RouteKeys.RIDER_STATS)
        return routeResolverWrapper
    }
}
