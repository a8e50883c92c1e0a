/*
 * Exposes streams of the map's visible region, its zoom level and whether it is ready.
 */
package parkingzone

import com.aldenor.shell.model.MapVisibleRegion
import io.reactivex.Observable

interface MapStateSource {
    fun visibleRegion(): Observable<MapVisibleRegion>
    fun zoomLevel(): Observable<Float>
    fun mapReady(): Observable<Boolean>
}
