package app.analytics

import com.aldenor.shell.model.Vehicle
import analytics4.RideEventListener
import app.camera4.AnalyticsScreen

class DeeplinkAnalytics : AnalyticsScreen(), RideEventListener {

    /**
     * Null means no deeplink was attributed, and every deeplink event below is then skipped.
     */
    private var attribution: String? = null

    override val screenName: String
        get() = "Deeplinking"

    /**
     * Passing null switches off all deeplink tracking until a non-null value is set again.
     */
    fun setAttribution(attribution: String?) {
        this.attribution = attribution
    }

    override fun onVehicleEvent(vehicle: Vehicle) {
        // The field is copied to a local so the smart cast holds and one value is used for the
        // whole event.
        val attribution = attribution
        if (attribution != null) {
            track("Deeplink Ride Started - Successful") {
                setVehicle(vehicle)
                setUserLocation(trackingState().userLocation)
                putExtra("attribution", attribution)
            }
        }
    }

    override fun onScreenEvent(vehicleId: String, vehicleCode: String) {
        // Same guard as the other deeplink events: the event is sent only while an attribution is
        // set.
        attribution?.let { attribution ->
            track("Deeplink Vehicle Selected") {
                putExtra("vehicle_id", vehicleId)
                putExtra("vehicle_code", vehicleCode)
                putExtra("attribution", attribution)
            }
        }
    }

    fun trackDeeplinkOpened(vehicleId: String, vehicleCode: String) {
        attribution?.let { attribution ->
            track("Deeplink Opened") {
                putExtra("vehicle_id", vehicleId)
                putExtra("vehicle_code", vehicleCode)
                putExtra("attribution", attribution)
            }
        }
    }

    fun trackVehicleNonExistent(vehicleId: String, vehicleCode: String) {
        attribution?.let { attribution ->
            track("Deeplink Vehicle Non Existent") {
                putExtra("vehicle_id", vehicleId)
                putExtra("vehicle_code", vehicleCode)
                putExtra("attribution", attribution)
            }
        }
    }

    fun trackVehicleNotRentable(vehicleId: String, vehicleCode: String) {
        attribution?.let { attribution ->
            track("Deeplink Vehicle Not Rentable") {
                putExtra("vehicle_id", vehicleId)
                putExtra("vehicle_code", vehicleCode)
                putExtra("attribution", attribution)
            }
        }
    }
}
