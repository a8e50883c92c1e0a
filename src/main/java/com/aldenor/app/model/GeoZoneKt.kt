/*
 * Turns a zone geometry into the matching GeoJSON point or polygon geometry.
 */
package com.aldenor.app.model

import com.google.maps.android.data.Geometry
import com.google.maps.android.data.geojson.GeoJsonPoint
import com.google.maps.android.data.geojson.GeoJsonPolygon

fun ZoneGeometry.toGeometry(): Geometry<Any> {
    // With no else branch, this compiles only because Point and Polygon cover every ZoneGeometry
    // subtype.
    return when (this) {
        is Point -> GeoJsonPoint(coordinate)
        is Polygon -> GeoJsonPolygon(coordinates)
    }
}
