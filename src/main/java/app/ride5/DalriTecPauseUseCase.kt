/*
 * Pauses this vehicle's ride inside a DalriTec state and reports the outcome. It finds the
 * vehicle's unpaused ride in the current state, fetches a group id, and sends both to the pause
 * request. The pause response itself is dropped, and the next DalriTec emitted by the state stream
 * becomes the result. Errors pass through the error mapper before the tracker records failure or
 * success.
 */
package app.ride5

import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo.DalriTec
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single
import app.rental.RideRepository
import app.ride5.RideUseCase.Result
import app.ride4.RideAnalyticsTracker
import app.ride4.RideStateErrorMapper
import app.ride4.RideStateRepository

class DalriTecPauseUseCase(
    private val vehicle: Vehicle,
    private val rideDataSource: RideRepository,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val rideTracker: RideAnalyticsTracker,
    private val rideRepository: RideStateRepository
) : RideUseCase<DalriTec, RideActionResult.None>() {

    override fun execute(
        currentRideState: RideState
    ): Single<Result<DalriTec, RideActionResult.None>> {
        val pausableDalriTecId = findPausableDalriTecId(currentRideState)
        return if (pausableDalriTecId == null) {
            // Fails at once, before any repository call, when the state is not a DalriTec, holds
            // no ride for this vehicle, or that ride is already paused.
            Single.error(IllegalStateException("Cannot pause because current state is not Group Ride or the ride is already paused"))
        } else {
            // An empty group id becomes null through toNullable.
            rideRepository.fetchGroupId()
                .flatMap { dalriTecId -> rideDataSource.pauseRide(pausableDalriTecId, dalriTecId.toNullable()) }
                .flatMap { rideRepository.observeRideState().map { it as DalriTec } }
                .onErrorResumeNext { error: Throwable -> rideStateApiErrorMapper.mapError(error) }
                .map { Result.of(it) }

                // On pause ride failure
                .doOnError { rideTracker.onPauseRentalFailure(vehicle, it) }

                // On successful pause
                .doOnSuccess { rideTracker.onPauseRentalSuccess(vehicle) }
        }
    }

    /**
     * Matches rides by vehicle id and takes the first match, so the null result cannot tell "no
     * ride" apart from "already paused".
     */
    private fun findPausableDalriTecId(currentRideState: RideState): String? {
        (currentRideState as? DalriTec)?.let { dalriTec ->
            return dalriTec.rides.find { it.vehicle.id == vehicle.id }
                ?.takeIf { !it.isPaused }
                ?.id
        }
        // Reached for any state that is not a DalriTec.
        return null
    }
}
