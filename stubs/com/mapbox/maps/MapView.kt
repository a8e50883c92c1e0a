// Stands in for the Mapbox Maps SDK v10 (com.mapbox.maps:android, not served by Maven Central), a map renderer:
// an empty view holding its map and the plugins' state (plugin.*); it draws nothing.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap()
    internal val annotationPlugin = AnnotationPlugin()
    internal val compassPlugin = CompassPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()
    internal val gesturesPlugin = GesturesPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap
}
