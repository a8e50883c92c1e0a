package app.map.interaction

import io.reactivex.s_2
import parkingzone.MapEvent
import nh.b
import nh.d_2

/**
 * The relay can be passed in so several parties can share one stream; otherwise b.f() supplies it.
 */
class MapInteractionRelay(private val relay: d_2<MapEvent> = b.f()) {
    fun observeEvents(): s_2<MapEvent> =
        relay

    /**
     * Events go into the same relay that observeEvents returns, so its subscribers receive them.
     */
    fun publish(mapInteractionEvent: MapEvent) =
        relay.accept(mapInteractionEvent)
}
