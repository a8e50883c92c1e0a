/*
 * Records how far the user is from a vehicle when a ride starts, as a Completable run on the IO
 * scheduler. The last known location is fetched, its distance to the vehicle's coordinates is
 * passed to the usage tracker together with that location, and the stream then completes.
 */
package vehicle.card

import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider
import app.vehicle.ride.VehicleRideStarter
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.toLocation
import location.distanceTo
import io.reactivex.Completable
import app.logging.Logger
import tracking.VehicleCardUsageTracker

class VehicleLocationTracker(
    private val locationRepository: UserLocationRepository,
    private val locationUseCase: VehicleCardUsageTracker,
    private val schedulerProvider: SchedulerProvider,
) : VehicleRideStarter {
    override fun startRide(vehicle: Vehicle): Completable {
        return locationRepository.fetchLastKnownLocation()
            .flatMapCompletable {
                locationUseCase.trackVehicleDistance(vehicle, it.toLocation().distanceTo(Location(vehicle.lat, vehicle.lng)), it)
                Completable.complete()
            }
            .onErrorResumeNext {
                Logger.d(it)
                Completable.complete()
            }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
