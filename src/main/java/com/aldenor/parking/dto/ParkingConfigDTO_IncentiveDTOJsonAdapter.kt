/*
 * Converts ParkingConfigDTO.IncentiveDTO to and from a JSON object with an integer value and a
 * string type. fromJson fills two locals by option index, skips unknown names and rejects a null
 * or a missing key for either field. toJson writes value, then type.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParkingConfigDTO_IncentiveDTOJsonAdapter(moshi: Moshi
    ) : JsonAdapter<ParkingConfigDTO.IncentiveDTO>() {
  /**
   * Index 0 maps to value and 1 to type in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value",
      "type")


  private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "value")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")


  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ParkingConfigDTO.IncentiveDTO {
    // Both locals start null so the checks after the loop can tell a missing key from one that was
    // read.
    var value_: Int? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The Int adapter reads the JSON number; an explicit null is rejected right after.
          value_ = valueAdapter.fromJson(reader)
          if (value_ == null) {
            throw Util.unexpectedNull("value__",
                "value", reader)
          }
        }
        1 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
      }
    }
    reader.endObject()
    // value is checked before type, so an object lacking both reports value as missing.
    value_.let {
      return ParkingConfigDTO.IncentiveDTO(
          value = it ?: throw Util.missingProperty("value__",
              "value", reader),
          type = type ?: throw Util.missingProperty("type", "type",
              reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, dto: ParkingConfigDTO.IncentiveDTO?) {
    // Null input is refused; wrap this adapter with nullSafe() to accept it.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")

    valueAdapter.toJson(writer, dto.value)
    writer.name("type")
    typeAdapter.toJson(writer, dto.type)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(51)
        .append("GeneratedJsonAdapter(").append("ParkingConfigDTO.IncentiveDTO").append(')')
        .toString()
  }
}
