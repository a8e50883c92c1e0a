/*
 * Sends analytics events for the confirmation screen: one when it is viewed and one for each of
 * its two buttons. Every event carries the ride id, the user's location and the vehicle.
 */
package app.velratro

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

class VelraTroConfirmationScreen : AnalyticsScreen() {

    override val screenName: String = "usage"

    fun onViewed(rideId: String, vehicle: Vehicle?) {
        track("NPZ Confirmation Screen - Viewed") {
            putExtra("rental_id", rideId)
            // The location is read inside each tracking call, so the event records where the user
            // is when it fires.
            setUserLocation(locationTracker.getUserLocation())
            setVehicle(vehicle)
        }
    }

    /**
     * Sends the same payload as onViewed; only the event name differs.
     */
    fun onInNpzClicked(rideId: String, vehicle: Vehicle?) {
        track("NPZ Confirmation Screen - In NPZ Clicked") {
            putExtra("rental_id", rideId)
            setUserLocation(locationTracker.getUserLocation())
            setVehicle(vehicle)
        }
    }

    fun onICanParkHereClicked(rideId: String, vehicle: Vehicle?) {
        track("NPZ Confirmation Screen - I Can Park Here Clicked") {
            putExtra("rental_id", rideId)
            setUserLocation(locationTracker.getUserLocation())
            setVehicle(vehicle)
        }
    }
}
