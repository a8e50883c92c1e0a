package app.map.nearby

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.aldenor.shell.model.Location
import kotlin.math.cos

/**
 * Returns bounds reaching [distanceInKm] from [location] in every direction.
 */
fun boundsAround(location: Location, distanceInKm: Int = 50): LatLngBounds {
    // With 50 km at latitude 0, the box spans 50 / 110.574 ≈ 0.452° of latitude and 50 / 111.32 ≈
    // 0.449° of longitude each way. At 60° the cosine halves, so it spans about 0.898° of
    // longitude.
    val southWest = LatLng(
            location.latitude - kmToLatitudeDegrees(distanceInKm),
            location.longitude - kmToLongitudeDegrees(location.latitude, distanceInKm)
    )
    val northEast = LatLng(
            location.latitude + kmToLatitudeDegrees(distanceInKm),
            location.longitude + kmToLongitudeDegrees(location.latitude, distanceInKm)
    )
    return LatLngBounds(southWest, northEast)
}

/**
 * Converts kilometres to degrees of latitude (about 110.574 km per degree).
 */
fun kmToLatitudeDegrees(distanceInKm: Int) = (1.0 * distanceInKm) / 110.574

/**
 * Converts kilometres to degrees of longitude at latitude [lat]
 * (about 111.320 km per degree at the equator, shrinking with the cosine of the latitude).
 */
fun kmToLongitudeDegrees(lat: Double, distanceInKm: Int) =
        (1.0 * distanceInKm) / ((111.320 * cos(Math.toRadians(lat))))
