/*
 * Maps a fixed user position and a list of zones to a ParkingMode, and is used as a plain function
 * by the zone lookup.
 */
package app.ride4

import app.geo.GeoUtils
import app.geo.containsLocation
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneType

// Picks the parking mode of the smallest business zone that contains the user's location.
class ZoneParkingModeFinder(private val location: UserLocation) : (List<Zone>) -> ParkingMode {
    /**
     * The smallest area wins so that a nested zone overrides the larger zone around it. For
     * example, a point inside both a city zone and a smaller district zone inside it takes the
     * district's mode. If no business zone contains the point, the result is UNKNOWN.
     */
    override fun invoke(zones: List<Zone>): ParkingMode =
        zones
            .filter { zone ->
                zone.zoneType == ZoneType.BUSINESS
            }
            .filter { zone ->
                zone.containsLocation(
                    Location(
                        latitude = this.location.latitude,
                        longitude = this.location.longitude,
                    ),
                )
            }
            .minByOrNull { zone ->
                GeoUtils.pathArea(zone.exteriorRing)
            }
            ?.parkingMode
            ?: ParkingMode.UNKNOWN
}
