package com.aldenor.app.usecase

import app.filter.VehicleTypeFilterRepository
import com.aldenor.app.model.Vehicle
import io.reactivex.Observable

/** The vehicle types ridden in the rider's zone (the vehicle filter's). */
class VehicleFilterUseCase(private val vehicleTypeFilterRepository: VehicleTypeFilterRepository) {

    fun getVehicleTypes(): Observable<List<Vehicle.Type>> =
        vehicleTypeFilterRepository.getVehicleTypes()
            .map { types -> types.map { Vehicle.Type.valueOf(it.name) } }
            .toObservable()
}
