/*
 * Reports ride notification clicks as events on the Usage screen, adding a ride_state extra when
 * the ride state can be described.
 */
package app.ride.notification

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.RideState

class BriteTecTracker(
) : AnalyticsScreen() {
    private val cameraName: String = "Usage"

    override val screenName: String get() = cameraName

    fun trackRideClicked(rideState: RideState) {
        track("Ride Notification Clicked") {
            val rideStateStr = rideState.describeRideState()
            if (rideStateStr != null) {
                putExtra("ride_state", rideStateStr)
            }
        }
    }

    fun trackRideEndClicked() {
        track("Ride Ongoing Notification - End Ride Clicked")
    }

    /**
     * Only a GallaRo.SingleRide maps, to "paused" when isPaused and otherwise "resumed"; every
     * other state returns null, so no extra is attached.
     */
    private fun RideState.describeRideState(): String? {
        when (this) {
            is RideState.GallaRo.SingleRide -> {
                return if (isPaused) {
                    "paused"
                } else {
                    "resumed"
                }
            }

            else -> return null
        }
    }
}
