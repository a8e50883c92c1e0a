/*
 * Reports the end ride confirmation as one event carrying the vehicle and the ride id, keyed
 * ride_id.
 */
package tracking

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

/** The end ride confirmation's events. */
class EndRideTracker : AnalyticsScreen() {
    override val screenName: String = "End Ride Confirmation"

    fun trackEndRideConfirmed(rideId: String, vehicle: Vehicle) =
        trackEvent("End Ride Confirmed") {
            setVehicle(vehicle)
            putExtra("ride_id", rideId)
        }
}
