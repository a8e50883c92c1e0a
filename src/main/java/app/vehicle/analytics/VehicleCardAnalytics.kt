/*
 * Reports screen events under the fixed screen name "Usage". Its one event records a viewed
 * vehicle card with the vehicle's id, code, battery level, type, and coordinates, along with the
 * user's coordinates and their distance.
 */
package app.vehicle.analytics

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle

class VehicleCardAnalytics : AnalyticsScreen() {

    private val category: String = "Usage"

    /**
     * The screen name always reads the constant category.
     */
    override val screenName: String get() = category

    fun trackVehicleCardViewed(vehicle: Vehicle, distance: Float, userLocation: UserLocation) {
        track(name = "Vehicle Card Viewed") {
            putExtra("vehicle_id", vehicle.id)
            putExtra("vehicle_code", vehicle.code)
            putExtra("battery_level", vehicle.batteryLevel)
            putExtra("distance", distance)
            // The type is sent as its raw value rather than the enum object.
            putExtra("vehicle_type", vehicle.type.toRawValue())
            putExtra("vehicle_lat", vehicle.lat)
            putExtra("vehicle_lng", vehicle.lng)
            putExtra("user_lat", userLocation.latitude)
            putExtra("user_lng", userLocation.longitude)
        }
    }
}
