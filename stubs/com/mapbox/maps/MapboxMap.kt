// Stands in for the Mapbox Maps SDK v10 (com.mapbox.maps:android, not served by Maven Central), a map renderer:
// it draws nothing. The map keeps its camera (setCamera stores, cameraState returns it) and the style it loads.
package com.mapbox.maps

import com.mapbox.geojson.Point
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.pow

class MapboxMap : MapCameraManagerDelegate {
    private var camera = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)

    /** The style last loaded, handed to its callback at once (nothing is fetched). */
    var style: Style? = null
        private set

    override fun getCameraState(): CameraState = camera

    override fun setCamera(cameraOptions: CameraOptions) {
        camera = CameraState(
            cameraOptions.center ?: camera.center,
            cameraOptions.padding ?: camera.padding,
            cameraOptions.zoom ?: camera.zoom,
            cameraOptions.bearing ?: camera.bearing,
            cameraOptions.pitch ?: camera.pitch
        )
    }

    /** The bounds a 512 px square viewport shows at the camera the options give (Web Mercator). */
    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val center = camera.center ?: this.camera.center
        val halfSpan = 180.0 / 2.0.pow(camera.zoom ?: this.camera.zoom)
        val y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(center.latitude()) / 2))
        fun lat(mercatorY: Double) = Math.toDegrees(2 * atan(exp(mercatorY)) - Math.PI / 2)
        val halfY = Math.toRadians(halfSpan)
        return CoordinateBounds(
            Point.fromLngLat(center.longitude() - halfSpan, lat(y - halfY)),
            Point.fromLngLat(center.longitude() + halfSpan, lat(y + halfY))
        )
    }

    /** A camera centred on the coordinates' bounds at the zoom that fits them in a 512 px viewport. */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        coordinatesPadding: EdgeInsets,
        bearing: Double? = null,
        pitch: Double? = null
    ): CameraOptions {
        if (coordinates.isEmpty()) return CameraOptions.Builder().padding(coordinatesPadding).bearing(bearing).pitch(pitch).build()
        val west = coordinates.minOf { it.longitude() }
        val east = coordinates.maxOf { it.longitude() }
        val south = coordinates.minOf { it.latitude() }
        val north = coordinates.maxOf { it.latitude() }
        val span = maxOf(east - west, north - south, 1e-9)
        val zoom = (Math.log(360.0 / span) / Math.log(2.0)).coerceIn(0.0, 22.0)
        return CameraOptions.Builder()
            .center(Point.fromLngLat((west + east) / 2, (south + north) / 2))
            .padding(coordinatesPadding).zoom(zoom).bearing(bearing).pitch(pitch).build()
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loaded = Style()
        style = loaded
        onStyleLoaded?.onStyleLoaded(loaded)
    }
}
