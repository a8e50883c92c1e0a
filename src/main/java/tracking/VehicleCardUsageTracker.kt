/*
 * Reports how far the rider is from a vehicle, with the vehicle and the rider's location attached.
 */
package tracking

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle

/** The vehicle card's usage events. */
class VehicleCardUsageTracker : AnalyticsScreen() {
    override val screenName: String = "Vehicle Card"

    fun trackVehicleDistance(vehicle: Vehicle, distanceInMeters: Float, userLocation: UserLocation) =
        trackEvent("Vehicle Distance") {
            setVehicle(vehicle)
            setUserLocation(userLocation)
            // The distance goes out as the raw Float in meters, with no rounding here.
            putExtra("distance", distanceInMeters)
        }
}
