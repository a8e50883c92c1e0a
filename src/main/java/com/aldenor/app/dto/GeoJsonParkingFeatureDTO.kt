/*
 * Converts one decoded GeoJSON parking feature into a Parking domain object, choosing the subclass
 * by properties.type; missing capacities become an empty map before conversion.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Parking
import com.aldenor.app.model.ParkingPlaceType

data class GeoJsonParkingFeatureDTO(
    val geometry: GeoJsonGeometryDTO,
    val properties: GeoJsonParkingPropertiesDTO,
) {
    fun toGeoZone(renderStrategyDTO: ParkingRenderStrategyDTO): Parking {
        // Only bonus and mandatory types build a parking; any other type returns
        // Parking.UnsupportedParking, which drops the id, geometry and capacities.
        return when (properties.type) {
            ParkingPlaceType.BONUS_PARKING -> Parking.BonusParking(
                id = properties.id,
                renderStrategy = renderStrategyDTO.toParkingRenderStrategy(properties, geometry),
                capacities = (properties.capacities ?: emptyMap()).toDomainModel(),
            )

            ParkingPlaceType.MANDATORY_PARKING -> Parking.MandatoryParking(
                id = properties.id,
                renderStrategy = renderStrategyDTO.toParkingRenderStrategy(properties, geometry),
                capacities = (properties.capacities ?: emptyMap()).toDomainModel(),
            )

            else -> Parking.UnsupportedParking
        }
    }
}
