package app.analytics

import com.aldenor.shell.model.Vehicle
import app.analytics2.VehicleTracker
import app.camera4.AnalyticsScreen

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
            setVehicle(vehicle)
            // A group ride id is always present here, unlike the nullable id in the QR scan
            // events.
            putExtra("group_ride_id", dalriTecId)
        }
    }

    /**
     * analyticEventName: "Group Ride QR Scan Viewed"
     */
    override fun trackVehicleRemoved(dalriTecNumber: Int, dalriTecId: String?) {
        track("Group Ride QR Scan Viewed") {
            // The number is always sent, even when the id is missing.
            putExtra("group_ride_number", dalriTecNumber)
            // The key is omitted when there is no id, so an event with no id has no
            // "group_ride_id" field at all.
            dalriTecId?.let {
                putExtra("group_ride_id", it)
            }
        }
    }

    /**
     * analyticEventName: "Group Ride QR Scan Enter Number Viewed"
     */
    override fun trackVehicleSelected(dalriTecNumber: Int, dalriTecId: String?) {
        track("Group Ride QR Scan Enter Number Viewed") {
            putExtra("group_ride_number", dalriTecNumber)
            dalriTecId?.let {
                putExtra("group_ride_id", it)
            }
        }
    }
}
