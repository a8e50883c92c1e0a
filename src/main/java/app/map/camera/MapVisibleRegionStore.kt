/*
 * Keeps the latest map camera values in BehaviorRelays, so each subscriber first gets the most
 * recent value and then every later update. CameraController writes through the setters, and
 * readers observe through MapStateSource. Region and zoom emit nothing until first set.
 */
package app.map.camera

import com.aldenor.shell.model.MapVisibleRegion
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import parkingzone.MapStateSource

class MapVisibleRegionStore : MapStateSource {

    private val visibleRegionRelay: BehaviorRelay<MapVisibleRegion> = BehaviorRelay.create()
    private val cameraMovingRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val zoomRelay: BehaviorRelay<Float> = BehaviorRelay.create()
    private val cameraAnimatingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    override fun visibleRegion(): Observable<MapVisibleRegion> = visibleRegionRelay

    override fun zoomLevel(): Observable<Float> = zoomRelay

    /**
     * Emits the camera-animating flag, which starts as false, behind a plain Observable.
     */
    override fun mapReady(): Observable<Boolean> = cameraAnimatingRelay.hide()

    fun setZoom(zoom: Float) {
        zoomRelay.accept(zoom)
    }

    fun setCameraMoving(isMoving: Boolean) {
        cameraMovingRelay.accept(isMoving)
    }

    fun setCameraAnimating(isAnimating: Boolean) {
        cameraAnimatingRelay.accept(isAnimating)
    }

    fun setVisibleRegion(visibleRegion: MapVisibleRegion) {
        visibleRegionRelay.accept(visibleRegion)
    }

}
