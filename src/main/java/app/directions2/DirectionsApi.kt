/*
 * Declares three route requests between locations, each returned as an RxJava Single (imported as
 * b0).
 */
package app.directions2

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.Single as b0

interface DirectionsApi {

    fun fetchRoute(
        origin: Location,
        destination: Location
    ): b0<MapboxDirectionsRoute>

    /**
     * Unlike the other two requests, this one starts from a vehicle and returns the richer
     * DirectionsRoute type.
     */
    fun fetchVehicleRoute(
        vehicle: Vehicle,
        destination: Location
    ): b0<DirectionsRoute>

    fun fetchAlternativeRoute(
        origin: Location,
        destination: Location
    ): b0<MapboxDirectionsRoute>
}
