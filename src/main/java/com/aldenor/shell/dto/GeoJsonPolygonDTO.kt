/*
 * A GeoJSON polygon geometry holding coordinate rings as nested lists, passed unchanged to the
 * domain Polygon by toZoneGeometry.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.GeoJsonCoordinate
import com.aldenor.shell.model.Polygon

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoJsonPolygonDTO(
    val coordinates: List<List<GeoJsonCoordinate>>,
) : GeoJsonGeometryDTO(
    type = GeoJsonGeometryType.POLYGON
) {
    override fun toZoneGeometry(): Polygon = Polygon(coordinates = coordinates)
}
