/*
 * Holds the app's current location context (city info, city name, country code and user location)
 * in mutable fields that callers read and replace through plain getters and setters. Only one
 * method reaches outside, forwarding the stored user location's latitude, longitude, altitude and
 * accuracy to the injected AnalyticsTracker.
 */
package analytics2

import app.analytics2.AnalyticsTracker
import app.result.Localization
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation

class LocationTracker(
    private val brazeTracker: AnalyticsTracker,
    localeUtils: Localization
) {

    data class CityInfo(val name: String, val location: Location)

    /**
     * Until a setter runs, the city info has an empty name at 0.0, 0.0, and the country code comes
     * from the default locale.
     */
    private var cityInfo: CityInfo = CityInfo("", Location(0.0, 0.0))
    private var countryCode: String = localeUtils.defaultLocale.country
    private var cityName: String? = null
    private var userLocation: UserLocation = UserLocation(0.0, 0.0)


    fun clearCityName() {
        setCityName(null)
    }

    fun setCityName(cityName: String?) {
        if (this.cityName != cityName) {
            this.cityName = cityName
        }
    }


    fun getCityInfoName(): String {
        return cityInfo.name
    }

    fun getCityInfo(): CityInfo {
        return cityInfo
    }

    fun getCountryCode(): String {
        return countryCode
    }

    fun getCityName(): String? {
        return cityName
    }

    fun getUserLocation(): UserLocation {
        return userLocation
    }


    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    fun setUserLocation(userLocation: UserLocation) {
        this.userLocation = userLocation
    }

    /**
     * Sends whatever location is stored at call time; before setUserLocation runs, that is the
     * 0.0, 0.0 placeholder.
     */
    fun sendLocationToBraze() {
        brazeTracker.trackLocation(
            userLocation.latitude,
            userLocation.longitude,
            userLocation.altitude,
            userLocation.accuracy
        )
    }


    fun setCityInfo(name: String, location: Location) {
        this.cityInfo = CityInfo(name, location)
    }

}
