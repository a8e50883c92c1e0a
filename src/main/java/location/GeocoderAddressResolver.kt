/*
 * Reverse-geocodes a location into street address, country code, city and postal code with the
 * platform Geocoder, reading only the first result. reverseGeocode does the lookup on the
 * computation scheduler and emits a default address instead of failing when no geocoder is
 * present, on any error, or after ten seconds. resolveCountryCode and resolveCityName only pick
 * one field from that result. The helpers each read addresses[0] and fall back to a placeholder
 * when the list is null or empty.
 */
package location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import crashtracking.CrashTrackerWrapper
import app.logging.Logger
import app.location.LocationGeocoder
import app.location.CountryAndCity
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class GeocoderAddressResolver(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
    private val crashTrackerWrapper: CrashTrackerWrapper
) : LocationGeocoder {
    override fun reverseGeocode(location: Location): Single<CountryAndCity> {
        return Single.just(location)
            .map { location ->
                if (Geocoder.isPresent()) {
                    // Results are localized for US English whatever the device locale is.
                    val geocoder = Geocoder(context, Locale.US)
                    val addresses =
                        geocoder.getFromLocation(location.latitude, location.longitude, 1)
                    val countryCode = extractCountryCode(addresses)
                    val cityName = resolveLocality(addresses)
                    // Uses the already resolved city name, so resolveLocality must run first.
                    val streetAddress = resolveStreetAddress(addresses, cityName)
                    val postalCode = resolvePostalCode(addresses)
                    CountryAndCity(streetAddress, countryCode, cityName, postalCode)
                } else {
                    // There is no geocoder backend on the device, so the default is emitted
                    // without a lookup.
                    DEFAULT_ADDRESS
                }
            }
            .timeout(10L, TimeUnit.SECONDS)
            .onErrorReturnItem(DEFAULT_ADDRESS)
            .subscribeOn(schedulerProvider.computationScheduler)
    }

    private fun resolveLocality(addresses: List<Address>?): String {
        if (addresses.isNullOrEmpty()) return UNKNOWN
        val address = addresses[0]
        val addressName = when {
            address.locality != null -> address.locality
            address.getAddressLine(0) != null && address.countryName != null -> {
                val rawAddress = address.getAddressLine(0)
                // Takes the last space-separated word before the country name: "Hauptstr 5, 10115
                // Berlin, Germany" with country "Germany" gives "Berlin". If there is no space,
                // lastIndexOf returns -1 and the whole prefix is kept. If the country is not
                // found, the search runs on the whole line.
                rawAddress.substringBefore(", ${address.countryName}").run {
                    substring(lastIndexOf(" ") + 1)
                }
            }

            else -> UNKNOWN
        }
        // Every branch yields a name, so sanitizing also runs on the placeholder.
        return sanitizeCityName(addressName!!)
    }

    override fun resolveCountryCode(location: Location): Single<String> {
        return reverseGeocode(location).map { it.countryCode }
    }

    override fun resolveCityName(location: Location): Single<String> {
        return reverseGeocode(location).map { it.cityName }
    }

    private fun extractCountryCode(addresses: List<Address>?): String {
        return if (!addresses.isNullOrEmpty()) {
            // An address without a country code throws here, and reverseGeocode then emits the
            // default address.
            addresses[0].countryCode!!
        } else {
            DEFAULT_COUNTRY_CODE
        }
    }

    private fun resolvePostalCode(addresses: List<Address>?): String {
        return if (!addresses.isNullOrEmpty()) {
            addresses[0].postalCode ?: UNKNOWN
        } else {
            UNKNOWN
        }
    }

    private fun resolveStreetAddress(addresses: List<Address>?, cityName: String): String {
        if (addresses.isNullOrEmpty()) return UNKNOWN
        return addresses[0].run {
            if (thoroughfare == null || subThoroughfare == null) {
                // A missing street or house number falls back to the raw first address line.
                // Otherwise the result is street, number and city, such as "Hauptstr 5, Berlin".
                getAddressLine(0)!!
            } else {
                "$thoroughfare $subThoroughfare, $cityName"
            }
        }
    }

    /**
     * Replaces the geocoded name "Auschwitz" with "Oswiecim", logging and reporting the change.
     */
    private fun sanitizeCityName(cityName: String): String {
        var modifiedName = cityName
        when (modifiedName) {
            "Auschwitz" -> {
                val message = "Modified name: $modifiedName"
                Logger.warn(message)
                crashTrackerWrapper.error(Exception(message))
                modifiedName = "Oswiecim"
            }
        }
        return modifiedName
    }

    companion object {
        private const val UNKNOWN = "unknown"
        private const val DEFAULT_COUNTRY_CODE = "DE"
        /**
         * Argument order matches the constructor call in reverseGeocode: street, country code,
         * city, postal code.
         */
        private val DEFAULT_ADDRESS = CountryAndCity(
            UNKNOWN,
            DEFAULT_COUNTRY_CODE, UNKNOWN, UNKNOWN
        )
    }
}
