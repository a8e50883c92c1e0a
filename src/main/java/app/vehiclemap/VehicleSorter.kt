/*
 * Declares index lookup by vehicle id, per-vehicle observation and distance ordering within a
 * radius, all asynchronous.
 */
package app.vehiclemap

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.Single

internal interface VehicleSorter {
    fun getVehicleIndex(vehicleId: String): Single<Int>
    fun observeVehicle(vehicle: Vehicle): Observable<Vehicle>
    /**
     * Returns a Single, so the ordered list arrives once and not as a stream.
     */
    fun sortByDistance(vehicles: List<Vehicle>, location: Location, radiusInM: Int): Single<List<Vehicle>>
}
