package app.navigation5

import routes.Route
import routes.RouteTag

/**
 * Functional interface, so a lambda from RouteTag to Route can be passed directly.
 */
fun interface DestinationResolver {
    fun resolve(destination: RouteTag): Route
}
