package parking.vps

import com.aldenor.shell.model.Vehicle
import f10.ParkingModel
import analytics2.AnalyticsEvent
import app.camera4.AnalyticsScreen

/**
 * Analytics for the VPS parking confirmation flow.
 *
 * Events tracked:
 * - "VPS Parking Confirmation Screen"       — confirmation sheet shown
 * - "VPS Parking Confirmation - VPS Clicked"   — VPS action tapped
 * - "VPS Parking Confirmation - Relocate Clicked" — relocate action tapped
 *
 * Properties:
 * - parking_model: raw value of the parking model
 * - user_location
 * - vehicle (may be null)
 * - rental_id (may be absent)
 */
class VpsParkingTracker : AnalyticsScreen() {
    override val screenName = "Usage"

    /**
     * All three events share the same properties, set in the same order: parking model, user
     * location, vehicle, rental id.
     */
    fun trackConfirmationScreenShown(vehicle: Vehicle?, parkingModel: ParkingModel) {
        trackEvent("VPS Parking Confirmation Screen") {
            trackParkingModel(parkingModel)
            setUserLocation(locationTracker.getUserLocation())
            trackVehicle(vehicle)
            trackRentalId()
        }
    }

    fun trackVpsClicked(vehicle: Vehicle?, parkingModel: ParkingModel) {
        trackEvent("VPS Parking Confirmation - VPS Clicked") {
            trackParkingModel(parkingModel)
            setUserLocation(locationTracker.getUserLocation())
            trackVehicle(vehicle)
            trackRentalId()
        }
    }

    fun trackRelocateClicked(vehicle: Vehicle?, parkingModel: ParkingModel) {
        trackEvent("VPS Parking Confirmation - Relocate Clicked") {
            trackParkingModel(parkingModel)
            setUserLocation(locationTracker.getUserLocation())
            trackVehicle(vehicle)
            trackRentalId()
        }
    }

    /**
     * Records the model's raw value rather than the enum itself.
     */
    private fun AnalyticsEvent.trackParkingModel(parkingModel: ParkingModel) {
        putExtra("parking_model", parkingModel.rawValue)
    }

    /**
     * A null vehicle is assigned as is, so the event carries no vehicle.
     */
    private fun AnalyticsEvent.trackVehicle(vehicle: Vehicle?) {
        setVehicle(vehicle)
    }

    /**
     * The rental id extra is added only when the session value is non-null; otherwise the key is
     * left out entirely.
     */
    private fun AnalyticsEvent.trackRentalId() {
        locationTracker.getCityName()?.let { putExtra("rental_id", it) }
    }
}
