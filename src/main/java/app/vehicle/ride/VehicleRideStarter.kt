/*
 * Starts a ride for a vehicle, signalling success or failure through a Completable.
 */
package app.vehicle.ride

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable

interface VehicleRideStarter {
    fun startRide(vehicle: Vehicle): Completable
}
