package app.location

import com.aldenor.shell.model.Location
import io.reactivex.b0

/**
 * Each method returns a single-value stream for one location.
 */
interface LocationGeocoder {
    fun reverseGeocode(location: Location): b0<CountryAndCity>

    fun resolveCountryCode(location: Location): b0<String>

    fun resolveCityName(location: Location): b0<String>
}
