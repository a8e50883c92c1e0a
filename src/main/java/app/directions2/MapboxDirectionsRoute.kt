/*
 * Holds a route between two locations with its point list, plus distance and duration as whole
 * numbers.
 */
package app.directions2

import com.aldenor.shell.model.Location

data class MapboxDirectionsRoute(
    val origin: Location,
    val destination: Location,
    val locations: List<Location>,
    val distanceInMeters: Int,
    val durationInSeconds: Int
)
