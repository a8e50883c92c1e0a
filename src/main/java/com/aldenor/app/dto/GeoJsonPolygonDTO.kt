/*
 * A GeoJSON polygon tagged POLYGON whose list of LatLng rings passes unchanged into a domain
 * Polygon.
 */
package com.aldenor.app.dto

import com.google.android.gms.maps.model.LatLng
import com.aldenor.app.model.Polygon

data class GeoJsonPolygonDTO(
    val coordinates: List<List<LatLng>>,
) : GeoJsonGeometryDTO(type = GeoJsonGeometryType.POLYGON) {
    override fun toZoneGeometry(): Polygon = Polygon(coordinates)
}
