/*
 * Represents one GeoJSON parking feature, pairing its geometry with its properties, and maps it to
 * the domain Parking type. The mapping picks a Parking subtype from the properties' type. The
 * caller supplies the render strategy that turns the properties and geometry into a
 * renderStrategy.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.ParkingPlaceType

@Keep
@JsonClass(generateAdapter = true)
internal data class GeoJsonParkingFeatureDTO(
    val geometry: GeoJsonGeometryDTO,
    val properties: GeoJsonParkingPropertiesDTO
) {

  /**
   * Only mandatory and bonus types yield concrete parkings; every other type maps to
   * Parking.UnsupportedParking.
   */
  fun toGeoZone(renderStrategyDTO: ParkingRenderStrategyDTO): Parking = when (properties.type) {
      ParkingPlaceType.MANDATORY_PARKING -> {
        val capacities = properties.capacities ?: emptyMap()
        Parking.MandatoryParking(
            id = properties.id,
            renderStrategy = renderStrategyDTO.toParkingRenderStrategy(properties, geometry),
            capacities = getMPZCapacity(capacities),
            vehicleTypes = properties.vehicleListToDomainModel()
        )
      }
      // Null incentives give an empty list; each present incentive is converted with toModel.
      ParkingPlaceType.BONUS_PARKING ->
        Parking.BonusParking(
            id = properties.id,
            renderStrategy = renderStrategyDTO.toParkingRenderStrategy(properties, geometry),
            capacities = (properties.capacities ?: emptyMap()).toDomainModel(),
            vehicleTypes = properties.vehicleListToDomainModel(),
            incentive = properties.incentives?.map { it.toModel() } ?: emptyList()
        )
      else -> Parking.UnsupportedParking
  }
}
