/*
 * A GeoJSON point geometry holding one coordinate, converted to the domain Point by
 * toZoneGeometry.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.GeoJsonCoordinate
import com.aldenor.shell.model.Point

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoJsonPointDTO(
    val coordinates: GeoJsonCoordinate,
) : GeoJsonGeometryDTO(
    type = GeoJsonGeometryType.POINT
) {

    override fun toZoneGeometry(): Point = Point(coordinate = coordinates)
}
