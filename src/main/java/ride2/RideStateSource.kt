package ride2

import com.aldenor.shell.model.RideState
import io.reactivex.s_2

/** Read-only projection of ride state. */
interface RideStateSource {
    /**
     * Single ride stream emits null when no single ride applies.
     */
    val rideState: s_2<RideState>

    val singleRide: s_2<RideState.GallaRo.SingleRide?>
}
