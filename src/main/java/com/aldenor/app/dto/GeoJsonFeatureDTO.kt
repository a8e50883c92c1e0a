/*
 * Converts one GeoJSON feature into a GeoZone by combining its properties with the ZoneGeometry
 * built by its geometry object.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.GeoZone
import com.aldenor.app.model.ParkingMode

data class GeoJsonFeatureDTO(
    val geometry: GeoJsonGeometryDTO,
    val properties: GeoJsonPropertiesDTO
) {
    fun toGeoZone(): GeoZone {
        // A missing parking mode becomes UNKNOWN, so the zone never gets a null mode.
        val parkingMode = properties.parkingMode ?: ParkingMode.UNKNOWN

        // A missing capacities map yields an empty domain map instead of failing the conversion.
        val capacities = properties.capacities ?: emptyMap()

        return GeoZone(
            id = properties.id,
            zoneType = properties.zoneType,
            parentId = properties.parentId,
            parkingMode = parkingMode,
            zoneConstraints = properties.zoneConstraints,
            zoneGeometry = geometry.toZoneGeometry(),
            name = properties.name,
            capacities = capacities.toDomainModel(),
            speedLimit = properties.maxSpeed
        )
    }
}
