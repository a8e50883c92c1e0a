// Stands in for the Mapbox Maps SDK v10 annotation plugin (not served by Maven Central): point and polyline
// annotation managers keep the annotations they create from their options; nothing is drawn.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotationOptions {
    var point: Point? = null
    var iconImage: Bitmap? = null
    var iconOffset: List<Double>? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withIconOffset(iconOffset: List<Double>) = apply { this.iconOffset = iconOffset }
}

class PointAnnotation(val point: Point?, val iconImage: Bitmap?, val iconOffset: List<Double>?)

class PointAnnotationManager {
    val annotations = mutableListOf<PointAnnotation>()

    /**
     * Options without a point still give an annotation here, with a null point. The SDK instead
     * rejects a missing geometry with an exception and draws what it creates.
     */
    fun create(option: PointAnnotationOptions): PointAnnotation =
        PointAnnotation(option.point, option.iconImage, option.iconOffset).also { annotations.add(it) }
}

class PolylineAnnotationOptions {
    var geometry: LineString? = null
    var lineWidth: Double? = null
    var lineColor: Int? = null

    fun withGeometry(geometry: LineString) = apply { this.geometry = geometry }
    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }
    fun withLineColor(lineColor: Int) = apply { this.lineColor = lineColor }
}

class PolylineAnnotation(val geometry: LineString?, val lineWidth: Double?, val lineColor: Int?)

class PolylineAnnotationManager {
    val annotations = mutableListOf<PolylineAnnotation>()

    fun create(option: PolylineAnnotationOptions): PolylineAnnotation =
        PolylineAnnotation(option.geometry, option.lineWidth, option.lineColor).also { annotations.add(it) }
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager().also { managers.add(it) }

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager =
    PolylineAnnotationManager().also { managers.add(it) }
