/*
 * Converts ParkingConfigDTO.ClosestZoneDTO to and from a JSON object with the keys
 * distanceInMeters and incentives. Each value is passed to a child adapter that the Moshi instance
 * supplies at construction. Reading walks the object's names once, matching them against a
 * prebuilt options table, and keeps matched values in locals until the closing brace, then builds
 * the DTO. distanceInMeters is required and may not be null, while incentives may be absent.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ParkingConfigDTO_ClosestZoneDTOJsonAdapter(moshi: Moshi
    ) : JsonAdapter<ParkingConfigDTO.ClosestZoneDTO>() {
  /**
   * Each name's position here is the case number selectName returns in fromJson, so reordering
   * these strings changes which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("distanceInMeters",
      "incentives")


  private val distanceInMetersAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "distanceInMeters")

  private val incentivesAdapter: JsonAdapter<List<ParkingConfigDTO.IncentiveDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParkingConfigDTO.IncentiveDTO::class.java),
      emptySet(), "incentives")


  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ParkingConfigDTO.ClosestZoneDTO {
    var distanceInMeters: Int? = null
    var incentives: List<ParkingConfigDTO.IncentiveDTO>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a name outside options; the value has to be skipped as well, or
      // the next selectName would read that value as a name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          distanceInMeters = distanceInMetersAdapter.fromJson(reader)
          // An explicit JSON null is rejected here with the key name, separately from the
          // missing-key check after the loop.
          if (distanceInMeters == null) {
            throw Util.unexpectedNull("distanceInMeters",
                "distanceInMeters", reader)
          }
        }
        1 -> incentives = incentivesAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A null local here means the key never appeared: {"incentives":[]} throws missingProperty for
    // distanceInMeters, while incentives alone may stay null.
    distanceInMeters.let {
      return ParkingConfigDTO.ClosestZoneDTO(
          distanceInMeters = it ?: throw Util.missingProperty("distanceInMeters",
              "distanceInMeters", reader),
          incentives = incentives
      )
    }
  }

  override fun toJson(writer: JsonWriter, dto: ParkingConfigDTO.ClosestZoneDTO?) {
    // Null input is refused; wrap this adapter with nullSafe() to accept it.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distanceInMeters")

    distanceInMetersAdapter.toJson(writer, dto.distanceInMeters)
    writer.name("incentives")
    incentivesAdapter.toJson(writer, dto.incentives)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(53)
        .append("GeneratedJsonAdapter(").append("ParkingConfigDTO.ClosestZoneDTO").append(')')
        .toString()
  }
}
