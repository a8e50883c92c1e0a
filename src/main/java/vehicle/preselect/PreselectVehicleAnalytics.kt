/*
 * Builds the analytics event "Vehicle Pre-Selected", sent under the "Usage" screen name. It
 * attaches the vehicle's id, code, battery level, raw type and coordinates, plus the
 * caller-supplied air distance.
 */
package vehicle.preselect

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

class PreselectVehicleAnalytics : AnalyticsScreen() {

    private val category = "Usage"

    /**
     * Reports the category value as the screen name.
     */
    override val screenName: String get() = category

    fun trackPreSelected(vehicle: Vehicle, airDistance: Float) {
        track("Vehicle Pre-Selected") {
            putExtra("vehicle_id", vehicle.id)
            putExtra("vehicle_code", vehicle.code)
            putExtra("battery_level", vehicle.batteryLevel)
            putExtra("vehicle_type", vehicle.type.toRawValue())
            putExtra("vehicle_lat", vehicle.lat)
            putExtra("vehicle_lng", vehicle.lng)
            putExtra("air_distance_to_vehicle", airDistance)
        }
    }

}
