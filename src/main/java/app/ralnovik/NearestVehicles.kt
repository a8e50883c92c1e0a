package app.ralnovik

import app.option.Some
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicle.preselection.contract.NoRentableVehiclesInTheArea
import io.reactivex.Single
import parkingzone.EventListener
import parkingzone.MapEvent

/**
 * Wraps the nearest-vehicle lookup so a found vehicle is also reported to the map as preselected
 * before it reaches the caller.
 */
class NearestVehicles(
    private val nearestVehicleUseCase: VehicleRepository,
    private val mapActionsContract: EventListener,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * Fetches nearest rentable vehicle from repository.
     *
     * Emits the vehicle and reports it as preselected if one was found,
     * signals a [NoRentableVehiclesInTheArea] exception otherwise.
     *
     * @return vehicle nearest to local User.
     */
    fun findNearestVehicles(
        includedVehicleTypes: List<Vehicle.Type>,
        radiusInMeters: Int = 300,
        excludedVehicles: List<Vehicle> = emptyList()
    ): Single<Vehicle> {
        // Defaults search a 300 m radius, exclude no vehicles, and fetch on the IO scheduler.
        return nearestVehicleUseCase.fetchNearestVehicle(includedVehicleTypes, radiusInMeters, excludedVehicles)
            .flatMap { nearestVehicle ->
                // Report the preselected vehicle
                if (nearestVehicle is Some) {
                    // The map event is sent before the vehicle is emitted, so map listeners see
                    // the preselection first; with no vehicle, no event is sent.
                    mapActionsContract.onEvent(MapEvent.VehicleSelection.RalnoVik(nearestVehicle.value))
                    Single.just(nearestVehicle.value)
                } else {
                    // An empty result becomes an error instead of an empty success, so callers
                    // must handle NoRentableVehiclesInTheArea.
                    Single.error(NoRentableVehiclesInTheArea())
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
