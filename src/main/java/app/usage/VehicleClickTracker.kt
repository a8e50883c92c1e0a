/*
 * Reports a "Vehicle Clicked - User" event under the Usage screen, attaching the clicked vehicle
 * and the location from locationTracker.
 */
package app.usage

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

class VehicleClickTracker : AnalyticsScreen() {
    override val screenName: String = "Usage"

    fun trackVehicleClicked(vehicle: Vehicle) {
        track(name = "Vehicle Clicked - User") {
            setVehicle(vehicle)
            setUserLocation(locationTracker.getUserLocation())
        }
    }
}
