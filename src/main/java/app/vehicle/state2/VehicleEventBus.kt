/*
 * Broadcasts vehicle updates through a shared flow that keeps only the newest vehicle for new
 * collectors.
 */
package app.vehicle.state2

import com.aldenor.shell.model.Vehicle
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class VehicleEventBus : VehicleEvents {

    // Replays the last published vehicle to new collectors
    private val events: MutableSharedFlow<Vehicle> = MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)

    override fun publish(vehicle: Vehicle) {
        // tryEmit cannot fail here: with one replay slot and DROP_OLDEST, a new vehicle replaces
        // the buffered one.
        getEvents().tryEmit(vehicle)
    }

    override fun getEvents(): MutableSharedFlow<Vehicle> = events
}
