/*
 * Finds the rentable vehicle nearest to the rider. It reads the rider's location and fetches
 * vehicles of the included types within the radius from the vehicle map repository. It then drops
 * the excluded vehicles and hands the rest to FindClosestRentableVehicleUseCase, which keeps the
 * rentable ones and picks the least air distance. All of this runs on the io scheduler.
 */
package app.ralnovik

import app.location.UserLocationRepository
import app.option.Option
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

/**
 * The rentable vehicle of the included types nearest to the rider within the radius, the excluded ones left out.
 */
class VehicleRepository(
    private val userLocationRepository: UserLocationRepository,
    private val vehicleRepository: app.vehiclemap.VehicleRepository,
    private val findClosestRentableVehicleUseCase: FindClosestRentableVehicleUseCase,
    private val schedulerProvider: SchedulerProvider,
) {
    fun fetchNearestVehicle(
        includedVehicleTypes: List<Vehicle.Type>,
        radiusInMeters: Int,
        excludedVehicles: List<Vehicle>,
    ): Single<Option<Vehicle>> =
        userLocationRepository.fetchUserLocation().flatMap { location ->
            vehicleRepository.fetchTelneBex(location.latitude, location.longitude, radiusInMeters, includedVehicleTypes)
                .map { vehicles ->
                    val excludedIds = excludedVehicles.map { it.id }.toSet()
                    // Exclusion matches by id rather than by equality, so an excluded vehicle
                    // whose other fields have since changed is still left out.
                    findClosestRentableVehicleUseCase.findClosest(location, vehicles.filterNot { it.id in excludedIds })
                }
        }.subscribeOn(schedulerProvider.ioScheduler)
}
