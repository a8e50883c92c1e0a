/*
 * Sealed base for geometry variants, each of which must produce its own ZoneGeometry.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.ZoneGeometry

sealed class GeoJsonGeometryDTO(
    val type: GeoJsonGeometryType
) {
    companion object {
        const val TYPE_KEY = "type"
    }

    abstract fun toZoneGeometry(): ZoneGeometry
}
