/*
 * Converts ParkingConfigDTO.ProximityDTO to and from a JSON object with a boolean inZone and an
 * optional closestZone object. fromJson matches names by option index, skips unknown ones and
 * builds the DTO only if inZone was present and non-null. The nested closestZone is parsed by the
 * ClosestZoneDTO adapter, which in turn requires distanceInMeters.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParkingConfigDTO_ProximityDTOJsonAdapter(moshi: Moshi
    ) : JsonAdapter<ParkingConfigDTO.ProximityDTO>() {
  /**
   * Index 0 is inZone and 1 is closestZone in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inZone",
      "closestZone")


  private val inZoneAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "inZone")

  private val closestZoneAdapter: JsonAdapter<ParkingConfigDTO.ClosestZoneDTO> =
      moshi.adapter(ParkingConfigDTO.ClosestZoneDTO::class.java,
      emptySet(), "closestZone")


  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ParkingConfigDTO.ProximityDTO {
    var inZone: Boolean? = null
    var closestZone: ParkingConfigDTO.ClosestZoneDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          inZone = inZoneAdapter.fromJson(reader)
          // A JSON null for inZone is rejected here rather than read as false.
          if (inZone == null) {
            throw Util.unexpectedNull("inZone", "inZone", reader)
          }
        }
        // A missing or null closestZone leaves the field null, which the constructor accepts.
        1 -> closestZone = closestZoneAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // {"closestZone":{...}} without inZone fails here with missingProperty for inZone.
    inZone.let {
      return ParkingConfigDTO.ProximityDTO(
          inZone = it ?: throw Util.missingProperty("inZone", "inZone",
              reader),
          closestZone = closestZone
      )
    }
  }

  override fun toJson(writer: JsonWriter, dto: ParkingConfigDTO.ProximityDTO?) {
    // Null input is refused; wrap this adapter with nullSafe() to accept it.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inZone")
    inZoneAdapter.toJson(writer, dto.inZone)
    writer.name("closestZone")
    closestZoneAdapter.toJson(writer, dto.closestZone)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(51)
        .append("GeneratedJsonAdapter(").append("ParkingConfigDTO.ProximityDTO").append(')')
        .toString()
  }
}
