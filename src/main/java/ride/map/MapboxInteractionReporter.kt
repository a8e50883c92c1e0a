/*
 * Forwards every map event it receives straight to the interaction relay, unfiltered.
 */
package ride.map

import app.map.interaction.MapInteractionRelay
import parkingzone.EventListener
import parkingzone.MapEvent

class MapboxInteractionReporter(private val mapboxInteractionSource: MapInteractionRelay) : EventListener {
    override fun onEvent(event: MapEvent) {
        mapboxInteractionSource.publish(event)
    }
}
