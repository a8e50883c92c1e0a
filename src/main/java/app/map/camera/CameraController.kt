/*
 * Resolves a partial camera request against the map's current camera state, moves the Mapbox
 * camera either instantly or with a fly-to animation, then pushes zoom, a moving flag and the
 * target's visible bounds into MapVisibleRegionStore. applyCameraPosition fills each missing field
 * from mapboxMap.cameraState and hands the result to moveCamera, which builds CameraOptions unless
 * ready-made ones are passed in. The store is updated right after the move starts, from the target
 * options rather than the live camera. All three lateinit properties must be assigned before any
 * method runs, since every path reads them.
 */
package app.map.camera

import appversion.AppVersionInfo
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.MapVisibleRegion
import com.aldenor.shell.model.TierMapCameraPosition

class CameraController {

    lateinit var mapboxMap: MapboxMap
    lateinit var gestureState: AppVersionInfo
    lateinit var visibleRegionStore: MapVisibleRegionStore

    fun applyCameraPosition(position: TierMapCameraPosition) {
        // The animating flag depends only on the resolved pitch: a null pitch with the camera at 0
        // gives false, and a pitch of 45 gives true.
        val currentPitch = position.pitch ?: mapboxMap.cameraState.pitch
        visibleRegionStore.setCameraAnimating(currentPitch > 0.0)

        // Both coordinates are needed; if only one is given, the whole current center is kept.
        val center = if (position.lng != null && position.lat != null) {
            Point.fromLngLat(
                position.lng!!,
                position.lat!!
            )
        } else {
            mapboxMap.cameraState.center
        }

        val zoom = position.zoomLevel ?: mapboxMap.cameraState.zoom
        // Only the bottom inset is set, so 120 gives EdgeInsets(0, 0, 120, 0) and clears any side
        // or top padding; a null value keeps the existing padding unchanged.
        val edgeInsets = position.paddingBottom?.let {
            EdgeInsets(
                0.0, 0.0, it.toDouble(), 0.0
            )
        } ?: mapboxMap.cameraState.padding
        // True when the gesture state requires an update or the caller turned animation off, and
        // true selects the instant setCamera branch in moveCamera.
        val animationRequired = gestureState.isUpdateRequired() || !position.animate
        // With no duration the options stay null and flyTo uses its own default timing.
        val mapAnimationOptions = position.animationDuration?.let {
            MapAnimationOptions.Builder().duration(it.toLong()).build()
        }

        moveCamera(
            center,
            zoom,
            pitch = currentPitch,
            padding = edgeInsets,
            animate = animationRequired,
            options = mapAnimationOptions
        )
    }

    /**
     * Defaults are read from the camera state at call time, so any omitted argument leaves that
     * part of the camera unchanged.
     */
    fun moveCamera(
        center: Point = mapboxMap.cameraState.center,
        zoom: Double = mapboxMap.cameraState.zoom,
        bearing: Double = mapboxMap.cameraState.bearing,
        padding: EdgeInsets = mapboxMap.cameraState.padding,
        animate: Boolean = gestureState.isUpdateRequired(),
        options: MapAnimationOptions? = null,
        fallbackCameraOptions: CameraOptions? = null,
        pitch: Double = mapboxMap.cameraState.pitch
    ) {
        // Ready-made options replace every individual argument, but the zoom published afterwards
        // is still the zoom argument.
        val cameraOptions =
            fallbackCameraOptions ?: CameraOptions.Builder().center(center).zoom(zoom)
                .bearing(bearing).pitch(pitch).padding(padding).build()
        // when set, the camera jumps to the target instead of flying there
        if (animate) {
            mapboxMap.setCamera(cameraOptions)
        } else {
            CameraAnimationsUtils.flyTo(mapboxMap, cameraOptions, options)
        }
        publishCameraState(
            zoom = zoom,
            options = cameraOptions
        )
    }

    private fun publishCameraState(
        zoom: Double,
        options: CameraOptions
    ) {
        visibleRegionStore.setZoom(zoom.toFloat())
        // The moving flag is only ever set to true here.
        visibleRegionStore.setCameraMoving(true)
        publishVisibleRegion(mapboxMap = mapboxMap, options = options)
    }

    private fun publishVisibleRegion(mapboxMap: MapboxMap, options: CameraOptions) {
        // Without a center nothing is published for the region, although zoom and the moving flag
        // have already been set.
        val center = options.center ?: return
        val coordinateBounds = mapboxMap.coordinateBoundsForCamera(options)
        val north = coordinateBounds.northeast.latitude()
        val south = coordinateBounds.southwest.latitude()
        val west = coordinateBounds.southwest.longitude()
        val east: Double = coordinateBounds.northeast.longitude()

        // Corners go in the order south-west, south-east, north-west, north-east.
        val mapVisibleRegion = MapVisibleRegion(
            location = Location(center.latitude(), center.longitude()),
            region = MapVisibleRegion.Region(
                Location(south, west),
                Location(south, east),
                Location(north, west),
                Location(north, east)
            )
        )

        visibleRegionStore.setVisibleRegion(mapVisibleRegion)
    }
}
