/*
 * Passes map events from publish to subscribers of observeEvents through one relay.
 */
package app.map.interaction

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import parkingzone.MapEvent

/**
 * The default BehaviorRelay replays the latest event to each new subscriber.
 */
class MapInteractionRelay(private val relay: Relay<MapEvent> = BehaviorRelay.create()) {
    fun observeEvents(): Observable<MapEvent> =
        relay

    fun publish(mapInteractionEvent: MapEvent) =
        relay.accept(mapInteractionEvent)
}
