/*
 * Declares a suspending mapping from a Vehicle to VehicleDetails.
 */
package app.onboarding.usecase

import app.onboarding.model.VehicleDetails
import com.aldenor.shell.model.Vehicle

interface VehicleDetailsMapper {

    suspend fun toVehicleDetails(vehicle: Vehicle): VehicleDetails
}
