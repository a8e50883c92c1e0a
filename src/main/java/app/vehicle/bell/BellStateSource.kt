/*
 * Contract for streaming a vehicle's bell state, with click callbacks for the too-far and enabled
 * states.
 */
package app.vehicle.bell

import com.aldenor.shell.model.Vehicle
import app.bellstate.BellState
import app.option.Option
import io.reactivex.Observable

interface BellStateSource {

    fun observeBellState(
        vehicle: Vehicle,
        onClickWhenTooFar: () -> Unit,
        onClickWhenEnabled: () -> Unit
    ): Observable<Option<BellState>>
}
