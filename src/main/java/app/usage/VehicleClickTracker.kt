package app.usage

import analytics.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

internal class VehicleClickTracker : AnalyticsScreen() {
    override val screenName: String = "Usage"

    /**
     * Sends the clicked vehicle together with the tracker's current user location.
     */
    fun trackVehicleClicked(vehicle: Vehicle) {
        track(eventName = "Vehicle Clicked - User") {
            this.vehicle = vehicle
            userLocation = tracker.userLocation
        }
    }
}
