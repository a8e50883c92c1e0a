/*
 * Wraps the list of routes returned by the routes endpoint.
 */
package co.brivarix.routing.internal

internal data class RoutesResponse(val routes: List<Route>)
