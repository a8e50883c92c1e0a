/*
 * Describes the shape of a parking configuration payload and maps it onto the domain ParkingConfig
 * types. ParkingConfigDTO.toModel chooses the variant from the id string. For the bonus case, it
 * walks the nested DTOs, and each nested toModel converts its own fields and delegates to its
 * children. At the attribute level, absent optional lists and maps become empty collections.
 */
package com.aldenor.parking.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.aldenor.shell.dto.VehicleType
import com.aldenor.shell.dto.ZoneCapacityDTO
import com.aldenor.shell.dto.toDomainModel
import com.aldenor.shell.model.ClosestZone
import com.aldenor.shell.model.Incentive
import com.aldenor.shell.model.IncentiveCluster
import com.aldenor.shell.model.ParkingAttributes
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.Proximity

@JsonClass(generateAdapter = true)
@Keep
data class ParkingConfigDTO(
  val id: String,
  val attributes: ParkingAttributesDTO?
) {

  /**
   * Only the exact ids BONUS_PARKING and MANDATORY_PARKING map to specific configs. Any other id,
   * including a different letter case, yields UnSupportedParkingConfig.
   */
  fun toModel(): ParkingConfig {
    return when (id) {

      "BONUS_PARKING" -> {
        // Bonus parking requires attributes. A BONUS_PARKING entry without them throws a
        // NullPointerException at the !! here.
        ParkingConfig.BonusParkingConfig(id, attributes!!.toModel())
      }

      "MANDATORY_PARKING" -> {
        // The mandatory variant carries only the id, so any attributes sent with it are dropped.
        ParkingConfig.MandatoryParkingConfig(id)
      }

      else -> {
        ParkingConfig.UnSupportedParkingConfig
      }
    }
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class ParkingAttributesDTO(
    val incentiveClusters: List<IncentiveClusterDTO>?,
    val proximity: ProximityDTO?,
    val capacities: Map<VehicleType, ZoneCapacityDTO>?
  ) {

    fun toModel(): ParkingAttributes {
      return ParkingAttributes(
        incentiveClusters = incentiveClusters?.map { it.toModel() } ?: listOf(),
        proximity = proximity?.toModel(),
        capacities = (capacities ?: mapOf()).toDomainModel()
      )
    }
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class ProximityDTO(
    val inZone: Boolean,
    val closestZone: ClosestZoneDTO?
  ) {

    fun toModel(): Proximity {
      return Proximity(inZone, closestZone?.toModel())
    }
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class ClosestZoneDTO(
    val distanceInMeters: Int,
    val incentives: List<IncentiveDTO>?
  ) {

    fun toModel(): ClosestZone {
      // Unlike the cluster list, a null incentives list is passed through as null rather than
      // replaced with an empty list.
      return ClosestZone(distanceInMeters, incentives?.map { it.toModel() })
    }
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class IncentiveClusterDTO(
    val id: String,
    val incentives: List<IncentiveDTO>
  ) {

    fun toModel(): IncentiveCluster {
      return IncentiveCluster(
        id = id,
        incentives = incentives.map { it.toModel() }
      )
    }
  }

  @JsonClass(generateAdapter = true)
  @Keep
  data class IncentiveDTO(
    val value: Int,
    val type: String
  ) {

    fun toModel(): Incentive {
      return Incentive(value, type)
    }
  }
}
