/*
 * Converts ParkingConfigDTO.IncentiveClusterDTO to and from a JSON object with the keys id and
 * incentives. Both values are passed to child adapters that come from the Moshi instance given to
 * the constructor. fromJson collects the values by option index, skips unknown names and requires
 * both keys to be present and non-null. toJson writes them back in the same order.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ParkingConfigDTO_IncentiveClusterDTOJsonAdapter(moshi: Moshi
    ) : JsonAdapter<ParkingConfigDTO.IncentiveClusterDTO>() {
  /**
   * Position 0 is id and 1 is incentives; fromJson's when branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "incentives")


  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The parameterized List type makes Moshi build a list adapter, which hands each element to the
   * adapter it resolves for IncentiveDTO.
   */
  private val incentivesAdapter: JsonAdapter<List<ParkingConfigDTO.IncentiveDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParkingConfigDTO.IncentiveDTO::class.java),
      emptySet(), "incentives")


  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ParkingConfigDTO.IncentiveClusterDTO {
    var id: String? = null
    var incentives: List<ParkingConfigDTO.IncentiveDTO>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          // A JSON null id fails here at once, before any later keys are read.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          incentives = incentivesAdapter.fromJson(reader)
          // Unlike ClosestZoneDTO, a cluster's incentives may not be null; an empty array is still
          // accepted.
          if (incentives == null) {
            throw Util.unexpectedNull("incentives", "incentives", reader)
          }
        }
      }
    }
    reader.endObject()
    // id is checked first, so {} reports id as missing even though incentives is also absent.
    id.let {
      return ParkingConfigDTO.IncentiveClusterDTO(
          id = it ?: throw Util.missingProperty("id", "id", reader),
          incentives = incentives ?: throw Util.missingProperty("incentives",
              "incentives", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, dto: ParkingConfigDTO.IncentiveClusterDTO?) {
    // Null input is refused; wrap this adapter with nullSafe() to accept it.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, dto.id)
    writer.name("incentives")
    incentivesAdapter.toJson(writer, dto.incentives)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(58)
        .append("GeneratedJsonAdapter(").append("ParkingConfigDTO.IncentiveClusterDTO")
        .append(')').toString()
  }
}
