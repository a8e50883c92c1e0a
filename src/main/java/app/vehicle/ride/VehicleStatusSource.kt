/*
 * Fetches a vehicle's status as one SignupStep emitted by a Single.
 */
package app.vehicle.ride

import com.aldenor.shell.model.Vehicle
import io.reactivex.Single
import signup2.SignupStep

interface VehicleStatusSource {
    fun fetchVehicleStatus(vehicle: Vehicle): Single<SignupStep>
}
