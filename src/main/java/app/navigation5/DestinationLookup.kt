/*
 * Maps a RouteTag to a Route and may return null; being a fun interface, it accepts a lambda.
 */
package app.navigation5

import routes.Route
import routes.RouteTag

fun interface DestinationLookup {
    fun resolve(destination: RouteTag): Route?
}
