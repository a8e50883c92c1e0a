/*
 * Pauses a ride by sending the vehicle's ride id and, for a DalriTec state, its group id to
 * rideDataSource.pauseRide. The returned state becomes the new ride state. Success and mapped
 * failures are always tracked.
 */
package app.ride5

import app.rental.RideError
import app.rental.RideRepository
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

/** Pauses the ride on this vehicle (the single ride, or this vehicle's ride in the group). */
class RideUnlockUseCase(
    private val vehicle: Vehicle?,
    private val rideDataSource: RideRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val rideTracker: RideAnalyticsTracker
) : RideUseCase<RideState, RideActionResult.None>() {

    override fun execute(currentRideState: RideState): Single<Result<RideState, RideActionResult.None>> {
        // With no ride id, the Single fails at once with RideNotFound and nothing is tracked.
        val rideId = currentRideState.rideIdOf(vehicle) ?: return Single.error(RideError.RideNotFound)
        // A state other than DalriTec sends a null group id.
        return rideDataSource.pauseRide(rideId, currentRideState.groupId)
            .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
            .doOnSuccess { rideTracker.onPauseRentalSuccess(vehicle) }
            .doOnError { rideTracker.onPauseRentalFailure(vehicle, it) }
            .map { Result.of(it) }
    }
}
