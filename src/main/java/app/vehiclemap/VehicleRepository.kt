/*
 * Declares vehicle lookups, area fetches, reservation, availability and lock operations, most
 * returned as Rx types, while updateVehicle and clearCache return nothing.
 */
package app.vehiclemap

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Vehicle lookups and operations.
 */
interface VehicleRepository {
    /**
     * A Maybe can complete empty when no vehicle matches the code, unlike a Single.
     */
    fun getVehicle(code: Int): Maybe<Vehicle>
    fun updateVehicle(vehicle: Vehicle)
    fun clearCache()
    fun fetchVehiclesInArea(lat: Double, lng: Double, radius: Int): Single<List<Vehicle>>
    /**
     * Takes the same area parameters as fetchVehiclesInArea plus a list of vehicle types.
     */
    fun fetchTelneBex(lat: Double, lng: Double, radius: Int, vehicleTypes: List<Vehicle.Type>): Single<List<Vehicle>>
    fun reserveVehicle(vehicle: Vehicle): Single<Boolean>
    fun getVehicleAvailability(vehicleCode: Int): Observable<Boolean>
    fun getVehicleReservation(vehicle: Vehicle): Observable<Boolean>
    /**
     * Completable signals only completion or error, with no result value, for both lock and
     * unlock.
     */
    fun lockVehicle(code: Int): Completable
    fun unlockVehicle(code: Int): Completable
}
