package com.aldenor.app.usecase

import app.rental.VehicleRepository
import com.aldenor.app.model.Vehicle
import io.reactivex.Single
import com.aldenor.shell.model.Vehicle as ShellVehicle

/**
 * Where the rider stands with a vehicle type, as the how-to guide reads it: the step index is the rider's rentals of
 * that type, the sub-step those in the current root zone (`app.rental.VehicleRepository`'s counts, which the other
 * version of the guide reads for the same steps).
 */
class RideUseCase(private val vehicleRepository: VehicleRepository) {

    fun getHowToStepIndex(vehicleType: Vehicle.Type): Single<Int> =
        Single.fromCallable { vehicleRepository.getVehicleCount(vehicleType.toShell()) }

    fun getHowToSubStep(vehicleType: Vehicle.Type): Single<Int> =
        vehicleRepository.observeVehicleCount(vehicleType.toShell())

    private fun Vehicle.Type.toShell() = ShellVehicle.Type.valueOf(name)
}
