/*
 * Converts ParkingConfigDTO.ParkingAttributesDTO to and from a JSON object holding
 * incentiveClusters, proximity and capacities. Each field is passed to a child adapter that Moshi
 * resolves when this adapter is built. Nested parsing therefore runs through the cluster and
 * proximity adapters, and any error they raise ends this read. Every field here is optional, so
 * fromJson has no required-key checks and needs no Util helpers.
 */
package com.aldenor.parking.dto

import com.aldenor.shell.dto.VehicleType
import com.aldenor.shell.dto.ZoneCapacityDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ParkingConfigDTO_ParkingAttributesDTOJsonAdapter(moshi: Moshi
    ) : JsonAdapter<ParkingConfigDTO.ParkingAttributesDTO>() {
  /**
   * Indices 0, 1 and 2 match the when branches in fromJson; reordering these names reroutes the
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("incentiveClusters",
      "proximity", "capacities")


  /**
   * Each cluster is read by the IncentiveClusterDTO adapter, so a cluster without id or incentives
   * fails the whole read.
   */
  private val incentiveClustersAdapter: JsonAdapter<List<ParkingConfigDTO.IncentiveClusterDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParkingConfigDTO.IncentiveClusterDTO::class.java),
      emptySet(), "incentiveClusters")

  /**
   * Delegates to the ProximityDTO adapter, which requires inZone inside the nested object.
   */
  private val proximityAdapter: JsonAdapter<ParkingConfigDTO.ProximityDTO> =
      moshi.adapter(ParkingConfigDTO.ProximityDTO::class.java,
      emptySet(), "proximity")

  /**
   * Moshi reads a map as a JSON object and converts each name into a VehicleType key, with each
   * value read as a ZoneCapacityDTO.
   */
  private val capacitiesAdapter: JsonAdapter<Map<VehicleType, ZoneCapacityDTO>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, VehicleType::class.java, ZoneCapacityDTO::class.java),
      emptySet(), "capacities")


  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ParkingConfigDTO.ParkingAttributesDTO {
    var incentiveClusters: List<ParkingConfigDTO.IncentiveClusterDTO>? = null
    var proximity: ParkingConfigDTO.ProximityDTO? = null
    var capacities: Map<VehicleType, ZoneCapacityDTO>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A missing key and an explicit null both leave the field null; no branch throws.
        0 -> incentiveClusters = incentiveClustersAdapter.fromJson(reader)
        1 -> proximity = proximityAdapter.fromJson(reader)
        2 -> capacities = capacitiesAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Missing keys leave their locals null, so {} yields a DTO with all three fields null.
    return ParkingConfigDTO.ParkingAttributesDTO(
        incentiveClusters = incentiveClusters,
        proximity = proximity,
        capacities = capacities
    )
  }

  override fun toJson(writer: JsonWriter, dto: ParkingConfigDTO.ParkingAttributesDTO?) {
    // Null input is refused; wrap this adapter with nullSafe() to accept it.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Fields are written in the same order as options: incentiveClusters, proximity, then
    // capacities.
    writer.name("incentiveClusters")
    incentiveClustersAdapter.toJson(writer, dto.incentiveClusters)
    writer.name("proximity")
    proximityAdapter.toJson(writer, dto.proximity)
    writer.name("capacities")
    capacitiesAdapter.toJson(writer, dto.capacities)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(59)
        .append("GeneratedJsonAdapter(").append("ParkingConfigDTO.ParkingAttributesDTO")
        .append(')').toString()
  }
}
