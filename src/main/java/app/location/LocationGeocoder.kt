/*
 * Turns a location into a full address, a country code or a city name, each delivered through a
 * Single.
 */
package app.location

import com.aldenor.shell.model.Location
import io.reactivex.Single

interface LocationGeocoder {
    fun reverseGeocode(location: Location): Single<CountryAndCity>

    fun resolveCountryCode(location: Location): Single<String>

    fun resolveCityName(location: Location): Single<String>
}
