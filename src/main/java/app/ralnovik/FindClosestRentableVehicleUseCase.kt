package app.ralnovik

import app.geo.GeoUtils
import app.option.Option
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle

/**
 * Picks the rentable vehicle at the shortest air distance from a place.
 */
class FindClosestRentableVehicleUseCase(private val geoUtils: GeoUtils) {
    fun findClosest(location: Location, vehicles: List<Vehicle>): Option<Vehicle> =
        Option.of(vehicles.filter { it.isRentable }.minByOrNull { geoUtils.distanceKm(location, Location(it.lat, it.lng)) })
}
