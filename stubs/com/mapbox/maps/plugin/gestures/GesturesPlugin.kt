// Stands in for the Mapbox Maps SDK v10 gestures plugin (not served by Maven Central): it keeps its settings.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

data class GesturesSettings(
    var scrollEnabled: Boolean = true,
    var quickZoomEnabled: Boolean = true,
    var rotateEnabled: Boolean = true,
    var pinchToZoomEnabled: Boolean = true,
    var doubleTapToZoomInEnabled: Boolean = true,
    var pitchEnabled: Boolean = true,
    var doubleTouchToZoomOutEnabled: Boolean = true
)

class GesturesPlugin {
    val settings = GesturesSettings()

    fun updateSettings(block: GesturesSettings.() -> Unit) = settings.block()
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin
