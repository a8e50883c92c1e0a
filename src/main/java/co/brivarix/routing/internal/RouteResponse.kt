/*
 * Wraps the single route returned by the route endpoint.
 */
package co.brivarix.routing.internal

internal data class RouteResponse(val route: Route)
