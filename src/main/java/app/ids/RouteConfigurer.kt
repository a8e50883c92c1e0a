/*
 * Adds InternalSettingsRouteResolver as a listener on the passed DestinationListener and returns
 * that same instance for chaining.
 */
package app.ids

import app.navigation5.DestinationListener
import app.internalsettings.nav.InternalSettingsRouteResolver

class RouteConfigurer {

    fun applyRouteDefaults(routeResolverWrapper: DestinationListener): DestinationListener {
        return routeResolverWrapper.apply {
            addListener(InternalSettingsRouteResolver)
        }
    }
}
