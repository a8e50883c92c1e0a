/*
 * Adds a new RouteResolverListener to the given destination listener and returns that same object,
 * so the caller keeps using it.
 */
package app.routing

import routelistener.RouteResolverListener
import app.navigation5.DestinationListener

class RouteResolverConfigurer {
    fun configure(routeResolverWrapper: DestinationListener): DestinationListener {
        val routeResolverListener = RouteResolverListener()

        routeResolverWrapper.addListener(routeResolverListener)
        return routeResolverWrapper
    }
}
