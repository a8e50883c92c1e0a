package app.analytics

import com.aldenor.shell.model.Vehicle
import app.analytics2.VehicleTracker
import tracking.AnalyticsScreen

// Screen: "Usage"
// Is a listener for VehicleTracker
class UsageAnalytics : AnalyticsScreen(), VehicleTracker {
    override val screenName: String
        get() = "Usage"

    /**
     * analyticEventName: "Group Ride Started"
     */
    override fun trackVehicleAdded(dalriTecId: String, vehicle: Vehicle) {
        track("Group Ride Started") {
            vehicle(vehicle)
            // A group ride id is always present here, unlike the nullable id in the QR scan
            // events.
            put("group_ride_id", dalriTecId)
        }
    }

    /**
     * analyticEventName: "Group Ride QR Scan Viewed"
     */
    override fun trackVehicleRemoved(dalriTecNumber: Int, dalriTecId: String?) {
        track("Group Ride QR Scan Viewed") {
            // The number is always sent, even when the id is missing.
            put("group_ride_number", dalriTecNumber)
            // The key is omitted when there is no id, so an event with no id has no
            // "group_ride_id" field at all.
            dalriTecId?.let {
                put("group_ride_id", it)
            }
        }
    }

    /**
     * analyticEventName: "Group Ride QR Scan Enter Number Viewed"
     */
    override fun trackVehicleSelected(dalriTecNumber: Int, dalriTecId: String?) {
        track("Group Ride QR Scan Enter Number Viewed") {
            put("group_ride_number", dalriTecNumber)
            dalriTecId?.let {
                put("group_ride_id", it)
            }
        }
    }
}
