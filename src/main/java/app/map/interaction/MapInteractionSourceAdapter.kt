/*
 * Adapts MapInteractionRelay to MapInteractionRepository, so scanResults returns the relay's event
 * stream unchanged.
 */
package app.map.interaction

import io.reactivex.Observable
import parkingzone.MapEvent
import scan.events.MapInteractionRepository

class MapInteractionSourceAdapter(private val mapBoxInteractionSource: MapInteractionRelay) :
    MapInteractionRepository {
    override fun scanResults(): Observable<MapEvent> = mapBoxInteractionSource.observeEvents()
}
