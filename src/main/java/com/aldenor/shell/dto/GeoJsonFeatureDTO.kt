/*
 * Wraps one GeoJSON feature and turns it into a GeoZone by pairing its geometry with its
 * properties.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.GeoZone
import com.aldenor.shell.model.ParkingMode

@JsonClass(generateAdapter = true)
internal data class GeoJsonFeatureDTO(
        val geometry: GeoJsonGeometryDTO,
        val properties: GeoJsonPropertiesDTO
) {
    /**
     * A missing parkingMode becomes ParkingMode.UNKNOWN and missing capacities become an empty
     * map, so GeoZone gets non-null values for both.
     */
    fun toGeoZone() = GeoZone(
            id = properties.id,
            zoneType = properties.zoneType,
            parentId = properties.parentId,
            parkingMode = properties.parkingMode ?: ParkingMode.UNKNOWN,
            zoneConstraints = properties.zoneConstraints,
            zoneGeometry = geometry.toZoneGeometry(),
            name = properties.name,
            capacities = (properties.capacities ?: mapOf()).toDomainModel(),
            speedLimit = properties.maxSpeed,
    )
}
