// Part of the platform stand-in server (PlatformServer): the routing endpoints under /v2/routing.
// It routes in a straight line: directions are one cycling path from the vehicle to the destination
// (with a range warning where the vehicle's range ends short of it), a walking route one path between
// the two waypoints. Distances are great-circle meters; cycling takes 4 m/s, walking 1.4 m/s.
package standin.platform

import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import java.net.URLDecoder
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal class RoutingStandIn {

    /** Answers a request under /v2/routing, or null for any other path. */
    fun answer(method: String, path: String, query: String?, body: String): Pair<Int, String>? = when {
        method == "GET" && path == "/v2/routing/directions" -> {
            val params = query.orEmpty().split('&').mapNotNull {
                it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }
                    ?.let { (k, v) -> URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8") }
            }.toMap()
            val from = Point.fromLngLat(params.getValue("vehicleCoordinate[lng]").toDouble(), params.getValue("vehicleCoordinate[lat]").toDouble())
            val to = Point.fromLngLat(params.getValue("destinationCoordinate[lng]").toDouble(), params.getValue("destinationCoordinate[lat]").toDouble())
            val range = params["vehicleRange"]?.toDoubleOrNull() ?: Double.MAX_VALUE
            val meters = meters(from, to)
            val warning = if (meters > range) {
                val f = range / meters
                val reached = Point.fromLngLat(from.longitude() + (to.longitude() - from.longitude()) * f, from.latitude() + (to.latitude() - from.latitude()) * f)
                ""","vehicleRangeWarning":{"reachableLocation":{"lat":${reached.latitude()},"lng":${reached.longitude()}}}"""
            } else ""
            200 to """{"data":{"paths":[{"modality":"cycling","geometry":"${line(from, to)}","distance":$meters,"duration":${meters / 4.0}}]$warning}}"""
        }
        method == "POST" && path == "/v2/routing/walking-route" -> {
            val points = WAYPOINT.findAll(body).map { Point.fromLngLat(it.groupValues[2].toDouble(), it.groupValues[1].toDouble()) }.toList()
            if (points.size < 2) 400 to """{"errors":[{"code":"ValidationError","status":"400","detail":"two waypoints"}]}"""
            else {
                val meters = meters(points.first(), points.last())
                200 to """{"data":{"routes":[{"distance":$meters,"duration":${meters / 1.4},"geometry":"${line(points.first(), points.last())}"}],""" +
                    """"waypoints":[${points.joinToString(",") { """{"lat":${it.latitude()},"lng":${it.longitude()}}""" }}]}}"""
            }
        }
        else -> null
    }

    private fun line(from: Point, to: Point) = PolylineUtils.encode(listOf(from, to), 6).replace("\\", "\\\\")

    private fun meters(a: Point, b: Point): Double {
        val dLat = Math.toRadians(b.latitude() - a.latitude())
        val dLng = Math.toRadians(b.longitude() - a.longitude())
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude())) * cos(Math.toRadians(b.latitude())) * sin(dLng / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }

    private companion object {
        val WAYPOINT = Regex("\"lat\"\\s*:\\s*(-?[0-9.]+)\\s*,\\s*\"lng\"\\s*:\\s*(-?[0-9.]+)")
    }
}
