/*
 * Passes the no-ride layer events through without filtering or changing them.
 */
package quaravan

import com.aldenor.shell.model.MapLayerEvent
import io.reactivex.Observable

class NoRideLayerRepository(
    private val noRideLayerCoordinator: NoRideLayerEvents
) {
    fun observeLayerEvents(): Observable<MapLayerEvent> {
        return noRideLayerCoordinator.observeNoRideLayer()
    }
}
