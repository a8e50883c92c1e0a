/*
 * Vehicle contract with two RxJava calls, lockVehicle and observeVehicleCount, plus synchronous
 * getters for the vehicle limit and the per-type count.
 */
package app.rental

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Single

interface VehicleRepository {

    fun lockVehicle(vehicleType : Vehicle.Type): Completable
    fun observeVehicleCount(vehicleType : Vehicle.Type?): Single<Int>

    fun getVehicleLimit(): Int
    fun getVehicleCount(vehicleType : Vehicle.Type): Int
}
