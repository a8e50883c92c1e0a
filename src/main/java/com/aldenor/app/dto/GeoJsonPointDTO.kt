/*
 * A GeoJSON point tagged POINT whose single LatLng becomes a domain Point geometry.
 */
package com.aldenor.app.dto

import com.google.android.gms.maps.model.LatLng
import com.aldenor.app.model.Point

data class GeoJsonPointDTO(val coordinates: LatLng) :
    GeoJsonGeometryDTO(type = GeoJsonGeometryType.POINT) {
    override fun toZoneGeometry(): Point = Point(coordinates)
}
