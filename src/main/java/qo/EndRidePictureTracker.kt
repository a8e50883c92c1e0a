/*
 * Sends the end ride picture's analytics under the "Usage" screen name through the base class's
 * track. Each event adds its own extras.
 */
package qo

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

/**
 * The mandatory end ride picture's events.
 */
class EndRidePictureTracker : AnalyticsScreen() {

    override val screenName = "Usage"

    /** How the flashlight was switched: the sent "method". */
    enum class FlashSource(val trackingValue: String) {
        /**
         * These lowercase values are what gets sent as "method".
         */
        AUTOMATIC("automatic"),
        MANUAL("manual")
    }

    /**
     * The vehicle may be null; it is handed to setVehicle as given.
     */
    fun trackEndRidePicture(rideId: String, vehicle: Vehicle?) {
        track("End Ride Picture Taken") {
            putExtra("ride_id", rideId)
            setVehicle(vehicle)
        }
    }

    /**
     * The on and off events carry the same FlashSource values, so automatic and manual switching
     * can be told apart for both.
     */
    fun trackFlashOn(source: FlashSource) {
        track("ERP - Flashlight Turned On") { putExtra("method", source.trackingValue) }
    }

    fun trackFlashOff(source: FlashSource) {
        track("ERP - Flashlight Turned Off") { putExtra("method", source.trackingValue) }
    }
}
