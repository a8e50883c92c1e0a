/*
 * Publishes a non-null selected vehicle to the vehicle events repository; a null argument is
 * ignored and nothing is published.
 */
package app.onboarding.usecase

import app.vehicle.state2.VehicleEvents
import com.aldenor.shell.model.Vehicle

class VehicleSelectionWriterImpl(
    private val vehicleSelectionRepository: VehicleEvents,
) : VehicleSelectionWriter {
    override fun saveSelectedVehicle(vehicle: Vehicle?) {
        vehicle?.let { vehicleSelectionRepository.publish(it) }
    }
}
