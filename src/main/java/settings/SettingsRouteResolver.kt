package settings

import app.navigation5.DestinationListener
import app.navigation7.SettingsRouteProvider

/**
 * The receiver KoinStarter builds for the settings module; it registers the settings route.
 */
class SettingsRouteResolver {

    /**
     * Adds the settings route lookup to the given listener and returns that same listener.
     */
    fun registerRoute(routeResolverWrapper: DestinationListener): DestinationListener =
        routeResolverWrapper.apply {
            addListener(SettingsRouteProvider)
        }
}
