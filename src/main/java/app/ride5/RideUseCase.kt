package app.ride5

import com.aldenor.shell.model.RideState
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
