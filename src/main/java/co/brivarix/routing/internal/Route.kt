/*
 * Holds one route as parsed from the routing service and converts it into the app's RouteModel.
 * The legs become a graph through RoutingResponseAdapter. The start, waypoints, end, preferences
 * and features are taken from the request parameters, not from the coordinates in the response.
 */
package co.brivarix.routing.internal

import co.brivarix.route.RouteCategory
import co.brivarix.route.RouteMetadata
import co.brivarix.route.RouteModel
import co.brivarix.routing.RouteParameters

import java.util.concurrent.TimeUnit

internal data class Route(
    val id: String,
    val distance: Double,
    val duration: Double,
    val legs: List<List<RouteStep>>,
    val polyline: String,
    val provider: String,
    val start: Coordinate,
    val waypoints: List<Coordinate>,
    val isFallback: Boolean?,
    val category: String?
) {

    fun toRoute(parameters: RouteParameters): RouteModel {
        val graph = RoutingResponseAdapter.convert(legs)
        val start = parameters.start
        val waypoints = parameters.waypoints
        val end = parameters.end
        val preferences = parameters.preferences
        val features = parameters.features
        // A missing fallback flag counts as false, and a missing category stays null.
        val metadata = RouteMetadata(
            category = category?.let { RouteCategory.fromValue(category) },
            isFallback = isFallback ?: false,
            provider = provider
        )
        // The duration is read as seconds and truncated before it is converted, so 12.7 becomes
        // 12000 ms.
        return RouteModel(
            graph = graph,
            start = start,
            waypoints = waypoints,
            end = end,
            preferences = preferences,
            features = features,
            metadata = metadata,
            distance = distance,
            duration = TimeUnit.SECONDS.toMillis(duration.toLong())
        )
    }

    data class Coordinate(val latitude: Double, val longitude: Double)

    data class RouteStep(
        val maneuver: String?,
        val track: String,
        val ratings: List<RoadRating>?
    )

    data class RoadRating(val track: String, val isPositive: Boolean)
}
