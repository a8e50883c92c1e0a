/*
 * Wraps Turf geometry calls so the app can pass Location lists instead of GeoJSON types. Each
 * function converts its inputs to a Point, LineString or single-ring Polygon through the extension
 * helpers at the end of the object. It then makes one Turf measurement, join or slicing call and
 * converts any point result back to a Location. The object holds no state, so the calls can be
 * made in any order.
 */
package app.geo

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfConversion
import com.mapbox.turf.TurfJoins
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import com.aldenor.shell.model.Location

object GeoUtils {
    /**
     * @param path a polygon
     */
    fun pathArea(path: List<Location>) = TurfMeasurement.area(Polygon.fromLngLats(listOf(path.toPoints())))

    fun distanceKm(from: Location, to: Location) = toKilometers(TurfMeasurement.distance(from.toPoint(), to.toPoint()))

    fun isPointInPolygon(point: Location, polygon: List<Location>) = TurfJoins.inside(point.toPoint(), Polygon.fromLngLats(listOf(polygon.toPoints())))

    fun midpoint2(from: Location, to: Location) = TurfMeasurement.midpoint(from.toPoint(), to.toPoint()).toLocation()

    fun toKilometers(metres: Double) = TurfConversion.convertLength(metres, "kilometers", "metres")

    /**
     * Measures the whole line and asks Turf for the point at half that length, so a bent route
     * yields a point on the route rather than the straight-line midpoint of its ends.
     */
    fun pointAlongPath(waypoints: List<Location>): Location {
        val lineString = waypoints.toLineString()
        val along = TurfMeasurement.along(
            lineString,
            TurfMeasurement.length(lineString, "metres") / 2,
            "metres"
        )
        return along.toLocation()
    }

    /**
     * Both slices share the split location, so it ends the first list and starts the second; Turf
     * snaps the slice endpoints onto the nearest place on the line.
     */
    fun splitPath(waypoints: List<Location>, splitLocation: Location): Pair<List<Location>, List<Location>> {
        val lineString = waypoints.toLineString()
        val first = TurfMisc.lineSlice(waypoints.first().toPoint(), splitLocation.toPoint(), lineString)
            .toLocations()
        val second = TurfMisc.lineSlice(splitLocation.toPoint(), waypoints.last().toPoint(), lineString)
            .toLocations()

        return Pair(first, second)
    }

    fun List<Location>.toLineString() = LineString.fromLngLats(toPoints())

    fun LineString.toLocations() = coordinates().map { it.toLocation() }
    fun List<Location>.toPoints() = map { it.toPoint() }
    /**
     * GeoJSON stores longitude first while Location takes latitude first, so these two helpers
     * swap the order.
     */
    fun Point.toLocation() = Location(latitude(), longitude())
    fun Location.toPoint(): Point = Point.fromLngLat(longitude, latitude)
}
