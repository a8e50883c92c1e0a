/*
 * Resumes a ride, taking the group id first from rideRepository.fetchGroupId and only then from
 * the current state. The state the backend returns becomes the new ride state. The result is
 * tracked unless skipTracking is set.
 */
package app.ride5

import app.rental.RideError
import app.rental.RideRepository
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride4.RideStateRepository
import app.ride5.RideUseCase.Result
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo.DalriTec
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

/** Resumes this vehicle's ride in the group, with the stored group id; with skipTracking the resume is not tracked. */
class RideStartUseCase(
    private val vehicle: Vehicle,
    private val rideDataSource: RideRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val rideTracker: RideAnalyticsTracker,
    private val rideRepository: RideStateRepository,
    private val skipTracking: Boolean
) : RideUseCase<RideState, RideActionResult.None>() {

    override fun execute(currentRideState: RideState): Single<Result<RideState, RideActionResult.None>> {
        // With no ride id for the vehicle, the Single fails with RideNotFound before the group id
        // is fetched.
        val rideId = currentRideState.rideIdOf(vehicle) ?: return Single.error(RideError.RideNotFound)
        // An empty stored id falls back to a DalriTec state's group id; any other state sends
        // null.
        return rideRepository.fetchGroupId()
            .flatMap { groupId -> rideDataSource.resumeRide(rideId, groupId.toNullable() ?: (currentRideState as? DalriTec)?.groupId) }
            .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
            .doOnSuccess { if (!skipTracking) rideTracker.onResumeRentalSuccess(vehicle) }
            .doOnError { if (!skipTracking) rideTracker.onResumeRentalFailure(vehicle, it) }
            .map { Result.of(it) }
    }
}
