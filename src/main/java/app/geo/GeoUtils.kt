package app.geo

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.aldenor.shell.model.Location

object GeoUtils {
    /**
     * @param path a polygon
     */
    fun pathArea(path: List<Location>) = ai.c_2.c(Polygon.fromLngLats(listOf(path.toPoints())))

    fun distanceKm(from: Location, to: Location) = toKilometers(ai.c_2.g(from.toPoint(), to.toPoint()))

    fun isPointInPolygon(point: Location, polygon: List<Location>) = ai.b.c(point.toPoint(), Polygon.fromLngLats(listOf(polygon.toPoints())))

    fun midpoint2(from: Location, to: Location) = ai.c_2.k(from.toPoint(), to.toPoint()).toLocation()

    fun toKilometers(metres: Double) = ai.a.a(metres, "kilometers", "metres")

    fun pointAlongPath(waypoints: List<Location>): Location {
        val lineString = waypoints.toLineString()
        val along = ai.c_2.a(
            lineString,
            ai.c_2.i(lineString, "metres") / 2,
            "metres"
        )
        return along.toLocation()
    }

    fun splitPath(waypoints: List<Location>, splitLocation: Location): Pair<List<Location>, List<Location>> {
        val lineString = waypoints.toLineString()
        // The first part runs from the first waypoint to the split point, and the second from
        // there to the last; an empty list throws NoSuchElementException.
        val first = ai.d_2.b(waypoints.first().toPoint(), splitLocation.toPoint(), lineString)
            .toLocations()
        val second = ai.d_2.b(splitLocation.toPoint(), waypoints.last().toPoint(), lineString)
            .toLocations()

        return Pair(first, second)
    }

    fun List<Location>.toLineString() = LineString.fromLngLats(toPoints())

    fun LineString.toLocations() = coordinates().map { it.toLocation() }
    fun List<Location>.toPoints() = map { it.toPoint() }
    /**
     * Location takes latitude first, while Point stores longitude first.
     */
    fun Point.toLocation() = Location(latitude(), longitude())
    /**
     * Point.fromLngLat expects longitude first; swapping the two would mirror every position.
     */
    fun Location.toPoint(): Point = Point.fromLngLat(longitude, latitude)
}
