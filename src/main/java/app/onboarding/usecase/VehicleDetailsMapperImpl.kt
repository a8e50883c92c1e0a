/*
 * Implements VehicleDetailsMapper by passing each vehicle to the injected converter and returning
 * its result unchanged.
 */
package app.onboarding.usecase

import app.onboarding.converter.Source
import app.onboarding.model.VehicleDetails
import com.aldenor.shell.model.Vehicle

class VehicleDetailsMapperImpl(
    private val vehicleDetailsConverter: Source
) : VehicleDetailsMapper {

    override suspend fun toVehicleDetails(vehicle: Vehicle): VehicleDetails {
        return vehicleDetailsConverter.convert(vehicle)
    }
}
