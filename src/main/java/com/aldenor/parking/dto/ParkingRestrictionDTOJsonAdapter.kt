/*
 * Converts ParkingRestrictionDTO to and from a JSON object with the keys parkingAllowed and
 * zoneType, and hands each value to a Moshi adapter fetched once in the constructor. fromJson
 * gathers values into local nulls in whatever order the keys arrive and skips unknown keys. It
 * builds the DTO only after endObject. toJson writes both keys in a fixed order.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingRestrictionDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParkingRestrictionDTO>() {
  /**
   * selectName matches against this list: index 0 is parkingAllowed, 1 is zoneType, and -1 is any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parkingAllowed", "zoneType")

  private val parkingAllowedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "parkingAllowed")

  private val zoneTypeAdapter:
      JsonAdapter<ParkingRestrictionDTO.ZoneType2> = moshi.adapter(ParkingRestrictionDTO.ZoneType2::class.java, emptySet(), "zoneType")

  override fun fromJson(reader: JsonReader): ParkingRestrictionDTO {
    var parkingAllowed: Boolean? = null
    var zoneType: ParkingRestrictionDTO.ZoneType2? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here, while an absent key is caught only when the DTO is
        // built below; a repeated key keeps its last value.
        0 -> parkingAllowed = parkingAllowedAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("parkingAllowed", "parkingAllowed", reader)
        1 -> zoneType = zoneTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneType", "zoneType",
            reader)
      }
    }
    reader.endObject()
    return ParkingRestrictionDTO(
        parkingAllowed = parkingAllowed ?: throw Util.missingProperty("parkingAllowed", "parkingAllowed", reader),
        zoneType = zoneType ?: throw Util.missingProperty("zoneType", "zoneType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParkingRestrictionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parkingAllowed")
    parkingAllowedAdapter.toJson(writer, value_.parkingAllowed)
    writer.name("zoneType")
    zoneTypeAdapter.toJson(writer, value_.zoneType)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ParkingRestrictionDTO").append(')')
  }
}
