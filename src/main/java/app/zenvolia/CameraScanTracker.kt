/*
 * Sends analytics events for a camera location scan and a vehicle code flow, each method building
 * one event inside the inherited track block. Every track event attaches the getCityName result
 * from locationTracker under rental_id only when it is not null, so the key is left out rather
 * than sent empty. Scan-location events, except the error-timeout one, also attach the user
 * location, and the timeout and completed events add camera coordinates, accuracy, session
 * duration and tilt figures. Vehicle-code events attach the Vehicle and, for failures and
 * completions, a ScanSource raw string. trackScreenView is the one method that goes through
 * CustomerSupportTracker instead of track.
 */
package app.zenvolia

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import customersupport.CustomerSupportTracker

class CameraScanTracker(private val customerSupportTracker: CustomerSupportTracker) : AnalyticsScreen() {

    override val screenName: String = "Usage"

    fun trackScreenView() {
        // Reports the screen under the literal vps_scan, which is a different string from
        // screenName above.
        customerSupportTracker.trackScreen("vps_scan")
    }

    fun trackEnterNumberViewed(vehicle: Vehicle) {
        track("Camera Location QR Scan Enter Number Viewed") {
            // The getCityName value is sent as rental_id; a null result skips the key instead of
            // putting a null extra.
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            setVehicle(vehicle)
        }
    }

    fun trackScanViewed() {
        track("VPS Location Scan Viewed") {
            setUserLocation(locationTracker.getUserLocation())
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
        }
    }

    /**
     * durationSecs is put unchanged, so callers must already pass whole seconds.
     */
    fun trackScanCancelled(durationSecs: Long) {
        track("VPS Location Scan Cancelled") {
            setUserLocation(locationTracker.getUserLocation())
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            putExtra("camera_session_duration_secs", durationSecs)
        }
    }

    fun trackScanStarted(vehicle: Vehicle) {
        track("Camera Location QR Scan Started") {
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            setVehicle(vehicle)
        }
    }

    fun trackScanError(durationSecs: Long) {
        track("VPS Location Scan Error") {
            setUserLocation(locationTracker.getUserLocation())
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            putExtra("camera_session_duration_secs", durationSecs)
        }
    }

    fun trackScanErrorTimeout() {
        track("VPS Location Scan Error Timeout") {
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
        }
    }

    /**
     * Both enums are sent by rawValue, e.g. ScanSource.ENTER_NUMBER with
     * ErrorMessage2.WRONG_VEHICLE puts source=enter_number and error_message=wrong_vehicle.
     */
    fun trackScanFailed(vehicle: Vehicle, source: ScanSource, errorMessage: ErrorMessage2) {
        track("Camera Location QR Scan Failed") {
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            putExtra("source", source.rawValue)
            putExtra("error_message", errorMessage.rawValue)
            setVehicle(vehicle)
        }
    }

    fun trackVehicleCodeCompleted(vehicle: Vehicle, source: ScanSource) {
        track("Camera Location Vehicle Code Completed") {
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            putExtra("source", source.rawValue)
            setVehicle(vehicle)
        }
    }

    fun trackVehicleCodeNumberEntered(vehicle: Vehicle) {
        track("Camera Location Vehicle Code Number Entered") {
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            setVehicle(vehicle)
        }
    }

    /**
     * Two locations are recorded independently: the tracker's user location and the camera-derived
     * vpsLocation split into camera_lat, camera_lng and accuracy_m.
     */
    fun trackScanTimeout(vpsLocation: UserLocation, sessionDuration: Long, maxTilt: Double, avgTilt: Double) {
        track("VPS Location Timeout") {
            setUserLocation(locationTracker.getUserLocation())
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            putExtra("camera_lat", vpsLocation.latitude)
            putExtra("camera_lng", vpsLocation.longitude)
            putExtra("accuracy_m", vpsLocation.accuracy)
            putExtra("camera_session_duration_secs", sessionDuration)
            putExtra("max_tilt", maxTilt)
            // The key is spelled avrg_tilt; renaming it changes the reported property.
            putExtra("avrg_tilt", avgTilt)
        }
    }

    /**
     * The payload matches trackScanTimeout field for field; only the event name differs.
     */
    fun trackScanCompleted(vpsLocation: UserLocation, sessionDuration: Long, maxTilt: Double, avgTilt: Double) {
        track("VPS Location Scan Completed") {
            setUserLocation(locationTracker.getUserLocation())
            val rentalId = locationTracker.getCityName()
            if (rentalId != null) putExtra("rental_id", rentalId)
            putExtra("camera_lat", vpsLocation.latitude)
            putExtra("camera_lng", vpsLocation.longitude)
            putExtra("accuracy_m", vpsLocation.accuracy)
            putExtra("camera_session_duration_secs", sessionDuration)
            putExtra("max_tilt", maxTilt)
            putExtra("avrg_tilt", avgTilt)
        }
    }

    /**
     * Only rawValue reaches the event, so constants can be renamed freely but changing a rawValue
     * changes the reported data.
     */
    enum class ScanSource(val rawValue: String) {
        SCAN("scan"),
        ENTER_NUMBER("enter_number")
    }

    /**
     * Used only by trackScanFailed for its error_message property.
     */
    enum class ErrorMessage2(val rawValue: String) {
        NOT_OUR_VEHICLE("not_our_vehicle"),
        WRONG_VEHICLE("wrong_vehicle")
    }
}
