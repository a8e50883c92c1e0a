package ride2

import com.aldenor.shell.model.RideState
import io.reactivex.Observable

/** Read-only projection of ride state. */
interface RideStateSource {
    fun getRideState(): Observable<RideState>

    /** Emits only while a single ride runs. */
    fun getSingleRide(): Observable<RideState.GallaRo.SingleRide>
}
