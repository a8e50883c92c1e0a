// Stands in for the Mapbox Maps SDK v10 camera animation plugin (not served by Maven Central): nothing is drawn,
// so an animation ends at once: the camera is set to its target.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions(val duration: Long?) {
    class Builder {
        private var duration: Long? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }
}

object CameraAnimationsUtils {
    @JvmStatic
    fun flyTo(mapboxMap: MapboxMap, cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) =
        mapboxMap.setCamera(cameraOptions)
}

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) = setCamera(cameraOptions)
