/*
 * Maps a vehicle type, signup step and error-description click callback to a
 * VehicleCardDocumentError.
 */
package app.vehicle.ride

import com.aldenor.shell.model.Vehicle
import signup2.VehicleCardDocumentError
import signup2.SignupStep

interface VehicleRideFactory {
    fun createRideAction(
        vehicleType: Vehicle.Type,
        vehicleCardAction: SignupStep,
        onErrorDescriptionClick: () -> Unit
    ): VehicleCardDocumentError
}
