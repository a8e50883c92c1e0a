/*
 * Sends two analytics events for the "Usage" screen, one with the AR compatibility outcome and one
 * with camera location availability plus the user location.
 */
package app.res

import app.camera4.AnalyticsScreen
import android.app.Application

class ArAnalyticsTracker(private val context: Application) : AnalyticsScreen() {
    companion object {}

    override val screenName: String = "Usage"

    fun trackArCompatibilityCheck(isArSupported: Boolean) {
        track("AR Compatibility Check") {
            putExtra("ar_compatibility_check", isArSupported)
            // The city name goes under the rental_id key, and the extra is left out entirely when
            // the location tracker has no city.
            locationTracker.getCityName()?.let { putExtra("rental_id", it) }
        }
    }

    fun trackCameraLocationAvailability(isAvailable: Boolean) {
        track("Camera Location Availability Checked") {
            setUserLocation(locationTracker.getUserLocation())
            locationTracker.getCityName()?.let { putExtra("rental_id", it) }
            putExtra("camera_location_available", isAvailable)
        }
    }
}
