package routing

import app.navigation5.DestinationListener

/**
 * Receiver of the rental history Koin module. The rental history has no route of its own in the
 * build (its sheet is opened by the screen that lists rides), so the navigator is handed on as it is.
 */
class ModuleHolder {
    fun decorate(routeResolverWrapper: DestinationListener): DestinationListener = routeResolverWrapper
}
