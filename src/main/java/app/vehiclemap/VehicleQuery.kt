/*
 * Declares how to find vehicles either once, as a single result, or continuously from live map
 * inputs.
 */
package app.vehiclemap

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.MapVisibleRegion
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.Single

/** Queries nearby vehicles based on location, radius, and vehicle type. */
interface VehicleQuery {
    fun findVehiclesNear(location: Location, radiusInM: Int, vehicleTypes: List<Vehicle.Type>): Single<List<Vehicle>>

    /**
     * Takes the camera-idle state as a BehaviorRelay, which holds its latest value, together with
     * type-change, visible-region and zoom streams, and emits vehicle lists.
     */
    fun observeVisibleVehicles(
        selectedVehicleTypesChanged: Observable<Unit>,
        isCameraIdleRelay: com.jakewharton.rxrelay2.BehaviorRelay<Boolean>,
        visibleRegion: Observable<MapVisibleRegion>,
        zoomLevel: Observable<Float>
    ): Observable<List<Vehicle>>
}
