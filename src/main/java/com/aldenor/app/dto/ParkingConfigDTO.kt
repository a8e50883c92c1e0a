/*
 * Converts a parking configuration payload into the ParkingConfig model, choosing the variant by
 * its id. Bonus configurations carry nested attributes that are mapped level by level down to
 * clusters, incentives and proximity, and absent lists or maps become empty ones.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.ClosestZone
import com.aldenor.app.model.Incentive
import com.aldenor.app.model.IncentiveCluster
import com.aldenor.app.model.ParkingAttributes
import com.aldenor.app.model.ParkingConfig
import com.aldenor.app.model.Proximity

data class ParkingConfigDTO(
  val id: String,
  val attributes: ParkingAttributesDTO?
) {
    /**
     * Any id other than the two listed yields the unsupported variant. For BONUS_PARKING the
     * attributes must be present, or the !! throws a NullPointerException.
     */
    fun toModel(): ParkingConfig = when (id) {
        "MANDATORY_PARKING" -> ParkingConfig.MandatoryParking(id)
        "BONUS_PARKING" -> ParkingConfig.BonusParkingConfig(id, attributes!!.toModel())
        else -> ParkingConfig.UnSupportedParkingConfig
    }

    data class ParkingAttributesDTO(
      val incentiveClusters: List<IncentiveClusterDTO>?,
      val proximity: ProximityDTO?,
      val capacities: Map<VehicleType, ZoneCapacityDTO>?
    ) {
        /**
         * Null clusters or capacities become empty collections, while a null proximity stays null
         * in the model.
         */
        fun toModel() = ParkingAttributes(
            incentiveClusters?.map { it.toModel() } ?: emptyList(),
            proximity?.toModel(),
            (capacities ?: emptyMap()).toDomainModel()
        )
    }

    data class IncentiveClusterDTO(
      val id: String,
      val incentives: List<IncentiveDTO>
    ) {
        fun toModel() = IncentiveCluster(id, incentives.map { it.toModel() })
    }

    data class IncentiveDTO(
      val value: Int,
      val type: String
    ) {
        fun toModel() = Incentive(value, type)
    }

    data class ProximityDTO(
      val inZone: Boolean,
      val closestZone: ClosestZoneDTO?
    ) {
        fun toModel() = Proximity(inZone, closestZone?.toModel())
    }

    data class ClosestZoneDTO(
      val distanceInMeters: Int
    ) {
        fun toModel() = ClosestZone(distanceInMeters)
    }
}
