package scan.events

import io.reactivex.s_2
import parkingzone.MapEvent

interface MapInteractionRepository {
    /**
     * Stream of MapEvent values delivered as scan results.
     */
    fun scanResults(): s_2<MapEvent>
}
