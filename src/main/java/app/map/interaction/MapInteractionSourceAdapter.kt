package app.map.interaction

import io.reactivex.s_2
import parkingzone.MapEvent
import mapdomain.MapInteractionRepository

/**
 * Exposes the relay's event stream as the domain repository, so domain code depends only on
 * MapInteractionRepository.
 */
class MapInteractionSourceAdapter(private val mapBoxInteractionSource: MapInteractionRelay) :
    MapInteractionRepository {
    override fun interactions(): s_2<MapEvent> = mapBoxInteractionSource.observeEvents()
}
