/*
 * Abstracts publishing vehicles and observing them as a flow.
 */
package app.vehicle.state2

import com.aldenor.shell.model.Vehicle
import kotlinx.coroutines.flow.Flow

interface VehicleEvents {
    fun publish(vehicle: Vehicle)
    fun getEvents(): Flow<Vehicle>
}
