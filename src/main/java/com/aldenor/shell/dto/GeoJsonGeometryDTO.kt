/*
 * Base for GeoJSON geometries, each tagged with a type and convertible to ZoneGeometry.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.ZoneGeometry

abstract class GeoJsonGeometryDTO(
    val type: GeoJsonGeometryType,
) {
    companion object {
        const val TYPE_KEY: String = "type"
    }

    abstract fun toZoneGeometry(): ZoneGeometry
}
