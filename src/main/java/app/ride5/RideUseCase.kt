package app.ride5

import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single

/**
 * One ride action: run against the current ride state, it yields the state the ride moves into and
 * the action's outcome.
 */
abstract class RideUseCase<EndState : RideState, Outcome : RideActionResult> {

    abstract fun execute(currentRideState: RideState): Single<Result<EndState, Outcome>>

    data class Result<out EndState : RideState, out Outcome : RideActionResult>(val state: EndState, val outcome: Outcome) {
        val ride: EndState get() = state

        companion object {
            /** The result of an action whose only outcome is the new state. */
            fun <EndState : RideState> of(state: EndState): Result<EndState, RideActionResult.None> = Result(state, RideActionResult.None)
        }
    }
}

/** The id of the ride on this vehicle: the single ride's, or that vehicle's ride in the group. */
internal fun RideState.rideIdOf(vehicle: Vehicle?): String? = when (this) {
    is RideState.GallaRo.SingleRide -> rideDetails.id
    is RideState.GallaRo.DalriTec -> getRideId(vehicle?.id)
    else -> null
}

internal val RideState.groupId: String? get() = (this as? RideState.GallaRo.DalriTec)?.groupId
