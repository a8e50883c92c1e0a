/*
 * Reserves a vehicle from a NoRide state. It fetches the rider's location, passes the latitude and
 * longitude with the vehicle and pricing ids to rideDataSource.startRide, and makes the returned
 * state the new ride state. Success and failure are tracked with the source and radar id.
 */
package app.ride5

import app.location.UserLocationRepository
import app.rental.RideError
import app.rental.RideRepository
import app.rental.TrackingSource
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

/** Reserves the vehicle at the rider's location (from the radar or another source): the ride state becomes the reservation. */
class RadarUseCase(
    private val vehicle: Vehicle,
    private val pricingId: String?,
    private val rideDataSource: RideRepository,
    private val locationDataSource: UserLocationRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val rideTracker: RideAnalyticsTracker,
    private val source: TrackingSource,
    private val radarId: String?
) : RideUseCase<RideState, RideActionResult.None>() {

    override fun execute(currentRideState: RideState): Single<Result<RideState, RideActionResult.None>> {
        // Any state but NoRide fails at once with AlreadyRunningRideExists, before the location is
        // fetched.
        if (currentRideState !is RideState.NoRide) return Single.error(RideError.AlreadyRunningRideExists)
        // A returned state that isn't a ReservedRide still becomes the new state, but no
        // reservation start is tracked.
        return locationDataSource.fetchUserLocation()
            .flatMap { rideDataSource.startRide(Location(it.latitude, it.longitude), vehicle.id, pricingId) }
            .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
            .doOnSuccess { state -> (state as? RideState.ReservedRide)?.let { rideTracker.onReservationStarted(vehicle, it.id, source, radarId) } }
            .doOnError { rideTracker.onReservationStartFailed(vehicle, it, source, radarId) }
            .map { Result.of(it) }
    }
}
