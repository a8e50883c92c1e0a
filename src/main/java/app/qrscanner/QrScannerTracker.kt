/*
 * Sends QR scanner analytics events, each a fixed event name passed to the inherited track call,
 * with extras such as vehicle, duration, entry mode or group ride number added inside an optional
 * lambda. Methods keep no state of their own, so they can be called in any order.
 */
package app.qrscanner

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.Vehicle

class QrScannerTracker : AnalyticsScreen() {

    /**
     * category() returns this same value, so changing it renames both.
     */
    override val screenName = "Usage"
    fun category() = screenName

    companion object {}

    enum class TrackingMethod { AUTOMATIC, MANUAL }

    /**
     * A member extension, so it is usable only inside this tracker. The exhaustive when means any
     * new constant needs a branch here.
     */
    fun TrackingMethod.methodName() = when (this) {
        TrackingMethod.AUTOMATIC -> "automatic"
        TrackingMethod.MANUAL -> "manual"
    }


    fun trackScannerOpened(source: QrScannerOpenedSource?) {
        track("QR Scanner Tapped") {
            // When source is null, the "source" extra is left out entirely rather than sent empty.
            source?.let { putExtra("source", it.trackingValue) }
        }
    }

    fun trackNewFlow() {
        track("New QR Scanner Flow")
    }

    fun trackEnterNumberClicked() {
        track("QR Scanner Enter Number - Clicked")
    }

    fun trackDalriTecScanFailed(dalriTecTrackingInfo: QrScannerInputData.DalriTecTrackingInfo) {
        track("Group Ride QR Scan Failed") {
            putExtra("group_ride_number", dalriTecTrackingInfo.dalriTecNumber)
        }
    }

    /**
     * Uses the same group_ride_number key as the scan failure, and differs only in the event name
     * for typed numbers.
     */
    fun trackDalriTecNumberFailed(dalriTecTrackingInfo: QrScannerInputData.DalriTecTrackingInfo) {
        track("Group Ride QR Scan Number Entered Failed") {
            putExtra("group_ride_number", dalriTecTrackingInfo.dalriTecNumber)
        }
    }

    fun trackScanSucceeded(
        scanDuration: Long,
        type: String,
        vehicle: Vehicle,
    ) {
        track("QR Scanner - Scanned Succeeded") {
            setVehicle(vehicle)
            putExtra("scan_duration", scanDuration)
            putExtra("scan_type", type)
            // The city is read from locationTracker when the event is built, not when the scan
            // started.
            putExtra("city", locationTracker.getCityInfoName())
            putExtra("platform", "Android")
        }
    }

    /**
     * The is_manual_entry flag tells typed numbers apart from camera scans for the same failure.
     */
    fun trackNotOurVehicle(isManualEntry: Boolean) {
        track("QR Scanner - Scan Failed - Not Our Vehicle") {
            putExtra("is_manual_entry", isManualEntry)
        }
    }

    fun trackVehicleNotAvailable(vehicle: Vehicle, isManualEntry: Boolean) {
        track("QR Scanner - Scan Failed - Vehicle Not Available") {
            setVehicle(vehicle)
            putExtra("is_manual_entry", isManualEntry)
        }
    }

    fun trackBrideTecShown() {
        track("QR Scanner - Error bottom sheet displayed")
    }

    fun trackShowMapClicked() {
        track("Show Map Button Clicked")
    }

    fun trackShowAvailableClicked(vehiclePreselected: Boolean) {
        track("Show Available Vehicles - Clicked") {
            putExtra("vehicle_preselected", vehiclePreselected)
        }
    }

    fun trackFlashlightOn(method: TrackingMethod) {
        track("QR Scanner - Flashlight Turned On") {
            putExtra("method", method.methodName())
        }
    }

    fun trackFlashlightOff() {
        track("QR Scanner - Flashlight Turned Off")
    }

    /** The map's scanner came back without a vehicle. */
    fun trackScanCancelled() {
        track("QR Scanner - Cancelled")
    }

    fun trackManualEntry(vehicleId: String) {
        track("QR Scanner - Enter Number") {
            putExtra("vehicle_id", vehicleId)
        }
    }
}
