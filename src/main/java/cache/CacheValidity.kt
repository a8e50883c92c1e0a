package cache

import com.aldenor.shell.model.Location
import location.distanceTo

/**
 * When a [CachedValue] may still be used.
 */
sealed class CacheValidity {

    /** Valid within [maxDistanceMeters] of the [location] the value was fetched for. */
    data class WithinDistance(val location: Location, val maxDistanceMeters: Int) : CacheValidity() {
        fun isValidAt(currentLocation: Location): Boolean =
            location.distanceTo(currentLocation) <= maxDistanceMeters
    }
}
