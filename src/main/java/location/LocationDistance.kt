package location

import com.aldenor.shell.model.Location

/**
 * The distance in metres along the earth's surface.
 */
fun Location.distanceTo(other: Location): Float {
    val result = FloatArray(1)
    android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
    return result[0]
}

/**
 * The length in whole metres of the track from this location through each of the given ones.
 */
fun Location.calculateTotalDistance(locations: List<Location>): Int =
    (listOf(this) + locations).zipWithNext { from, to -> from.distanceTo(to) }.sum().toInt()
