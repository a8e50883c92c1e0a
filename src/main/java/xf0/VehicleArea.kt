/*
 * Turns a location sent on an already connected Socket.IO socket into a stream of vehicle lists.
 * Each subscription listens for the vehicles event, sends one location event with the radius, and
 * stops listening when disposed. A reply that the adapter parses to null is skipped.
 */
package xf0

import com.aldenor.shell.model.Location
import com.aldenor.vehicle.datasource.BffLocationEventParam
import com.aldenor.vehicle.datasource.BffVehicleDTO
import com.squareup.moshi.JsonAdapter
import io.reactivex.Observable
import io.socket.client.Socket
import io.socket.emitter.Emitter

/**
 * One area of the vehicle BFF: each location sent on its socket brings the vehicles within the
 * radius around it.
 */
class VehicleArea(
    private val socket: Socket,
    private val adapter: JsonAdapter<List<BffVehicleDTO>>,
) {
    /**
     * All listeners share one event name, so each subscriber also gets replies to locations that
     * other subscriptions sent on the same socket.
     */
    fun observeVehicles(location: Location, radius: Int = DEFAULT_RADIUS): Observable<List<BffVehicleDTO>> =
        Observable.create { emitter ->
            val listener = Emitter.Listener { args -> adapter.fromJson(args[0].toString())?.let(emitter::onNext) }
            socket.on(EVENT_VEHICLES, listener)
            // Only this subscription's listener is removed, so other subscribers on the socket
            // keep receiving.
            emitter.setCancellable { socket.off(EVENT_VEHICLES, listener) }
            // The location goes out only after the listener is registered, so the reply cannot
            // arrive before anything is listening.
            socket.emit(EVENT_LOCATION, BffLocationEventParam(location.latitude, location.longitude, radius).toJsonObject())
        }

    private companion object {
        const val EVENT_LOCATION = "location"
        const val EVENT_VEHICLES = "vehicles"
        const val DEFAULT_RADIUS = 1_000
    }
}
