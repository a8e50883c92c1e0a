package com.aldenor.app.ui.dalritec

import app.rental.RideService
import app.ride.api.DalriTecUseCase
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.Vehicle
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable

/**
 * The group ride's view model on the map: once the group ride is under way, the sheets open over
 * the map close; a vehicle the rider taps on the map while the group has room is offered to the group.
 * (`ride.group.DalriTecViewModel` is another version, on `app.ui.BaseViewModel`.)
 */
class DalriTecViewModel(
    private val rideService: RideService,
    private val dalriTecUseCase: DalriTecUseCase,
    private val vehicleRepository: VehicleRepository,
) : BaseViewModel() {

    val output = Output()

    inner class Output {
        val closeSheets: Observable<Unit> = rideService.observeDalriTecActive()
            .distinctUntilChanged()
            .filter { it }
            .map { }

        /** The tapped vehicle, loaded by its code, for the group's vehicle sheet. */
        val openVehicle: Observable<Vehicle> = dalriTecUseCase.observeRideCount()
            .flatMapMaybe { vehicleRepository.getVehicle(it) }
    }
}
