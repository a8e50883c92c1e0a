package directions

import com.aldenor.shell.model.Location

/**
 * A walking path between two points: its locations, its length in meters and how long it takes,
 * in seconds.
 */
data class VehicleRange(
    val locations: List<Location>,
    val minDistance: Double,
    val maxDistance: Double,
)
