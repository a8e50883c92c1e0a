/*
 * Cancels a reservation. From a reserved state, it reads the rider's location and asks the ride
 * repository to cancel the reservation at that spot. It then yields the no-ride state and reports
 * success or failure to the ride tracker.
 */
package app.ride5

import app.location.UserLocationRepository
import app.rental.RideError
import app.rental.RideRepository
import app.ride4.RideAnalyticsTracker
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import io.reactivex.Single

/** Cancels the active reservation at the rider's location: the ride state becomes no ride. */
class ActiveRideUseCase(
    private val rideDataSource: RideRepository,
    private val locationUseCase: UserLocationRepository,
    private val rideTracker: RideAnalyticsTracker
) : RideUseCase<RideState, RideActionResult.None>() {

    override fun execute(currentRideState: RideState): Single<Result<RideState, RideActionResult.None>> {
        // Any state other than a reservation fails at once with RideNotFound; no location is read
        // and nothing is tracked.
        val reservation = currentRideState as? RideState.ReservedRide ?: return Single.error(RideError.RideNotFound)
        // A failed location read or cancel call also reaches doOnError, so the failure is tracked
        // either way.
        return locationUseCase.fetchUserLocation()
            .flatMapCompletable { rideDataSource.cancelReservation(reservation.id, Location(it.latitude, it.longitude)) }
            .toSingleDefault(Result.of<RideState>(RideState.NoRide))
            .doOnSuccess { rideTracker.onReservationCancelled(reservation.vehicle) }
            .doOnError { rideTracker.onReservationCancelFailed(reservation.vehicle, it) }
    }
}
