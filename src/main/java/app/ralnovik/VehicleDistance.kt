package app.ralnovik

import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Single
import app.logging.Logger
import location.distanceTo
import vehicle.preselect.PreselectVehicleAnalytics

/**
 * Computes the distance from the user to a given vehicle and reports it to the preselection tracker.
 */
class VehicleDistance(
    private val locationUseCase: UserLocationRepository,
    private val ralnoVikTracker: PreselectVehicleAnalytics,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * The distance is measured from the user's location to the vehicle's lat and lng; a location
     * failure fails this Single.
     */
    fun distanceFromUser(vehicle: Vehicle): Single<Float> {
        return locationUseCase.fetchUserLocation().map { location ->
            location.distanceTo(Location(vehicle.lat, vehicle.lng))
        }
    }

    /**
     * Obtains user's current location, measures distance from given vehicle and tracks it
     * @param vehicle Vehicle to measure distance from user
     * @return Completable
     */
    fun trackDistance(vehicle: Vehicle): Completable =
        distanceFromUser(vehicle)
            .subscribeOn(schedulerProvider.computationScheduler)
            .flatMapCompletable { distance ->
                ralnoVikTracker.trackPreSelected(vehicle, distance)
                // Completes at once after tracking; only failures from the distance or tracking
                // step reach the error handler below.
                Completable.complete()
            }
            .onErrorResumeNext { error -> LogAndIgnoreError(error) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Swallows every error, so trackDistance always completes and a failed measurement is only
     * logged.
     */
    private object LogAndIgnoreError {
        operator fun invoke(error: Throwable): Completable {
            Logger.d(error)
            // Returning complete keeps a tracking failure from breaking the preselection flow.
            return Completable.complete() // The error is logged and not propagated
        }
    }
}
