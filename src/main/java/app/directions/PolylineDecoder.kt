/*
 * Decodes an encoded polyline string at six-digit precision into Location points, taking latitude
 * and longitude from each decoded Point.
 */
package app.directions

import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.aldenor.shell.model.Location

object PolylineDecoder {
    fun decodePolyline(geometry: String): List<Location> =
        PolylineUtils.decode(geometry, 6).toLocations()

    private fun List<Point>.toLocations(): List<Location> = map { point ->
        point.toLocation()
    }

    private fun Point.toLocation() = Location(
        latitude = latitude(),
        longitude = longitude()
    )
}
