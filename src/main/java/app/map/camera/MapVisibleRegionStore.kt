package app.map.camera

import com.aldenor.shell.model.MapVisibleRegion
import io.reactivex.Observable
import parkingzone.MapStateSource

/**
 * Holds the latest map camera state and exposes it as streams for map-state consumers.
 */
class MapVisibleRegionStore : MapStateSource {

    private val visibleRegionRelay: nh.b<MapVisibleRegion> = nh.b.f()
    private val cameraMovingRelay: nh.b<Boolean> = nh.b.f()
    private val zoomRelay: nh.b<Float> = nh.b.f()
    /**
     * Seeded with false, so mapReady emits immediately; the other relays emit nothing until first
     * set.
     */
    private val cameraAnimatingRelay: nh.b<Boolean> = nh.b.g(false)

    override fun visibleRegion(): Observable<MapVisibleRegion> = visibleRegionRelay

    override fun zoomLevel(): Observable<Float> = zoomRelay

    /**
     * hide() exposes only the Observable side, so consumers cannot push values into the relay.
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
