package app.navigation5

import routes.Route
import routes.RouteMap

/**
 * Functional interface, so a lambda from RouteMap to Route can be passed directly.
 */
fun interface DestinationResolver {
    fun resolve(destination: RouteMap): Route
}
