// Stands in for the Mapbox Maps SDK v10 style extension (not served by Maven Central): a line layer keeps the
// properties set on it; nothing is drawn.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

class LineLayer(layerId: String, val sourceId: String) : Layer(layerId) {
    var lineCap: LineCap? = null
        private set
    var lineJoin: LineJoin? = null
        private set
    var lineWidth: Double? = null
        private set
    var lineColor: Int? = null
        private set

    fun lineCap(lineCap: LineCap) = apply { this.lineCap = lineCap }
    fun lineJoin(lineJoin: LineJoin) = apply { this.lineJoin = lineJoin }
    fun lineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }
    fun lineColor(lineColor: Int) = apply { this.lineColor = lineColor }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)
