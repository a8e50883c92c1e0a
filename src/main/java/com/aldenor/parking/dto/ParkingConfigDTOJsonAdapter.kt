/*
 * Reads and writes a ParkingConfigDTO as a JSON object with a required string "id" and an optional
 * "attributes" object. fromJson accepts the keys in any order, skips unknown ones and hands the
 * nested object to the Moshi adapter for ParkingAttributesDTO. toJson writes id, then attributes.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingConfigDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingConfigDTO?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val attributesAdapter: JsonAdapter<ParkingConfigDTO.ParkingAttributesDTO> =
    moshi.adapter(ParkingConfigDTO.ParkingAttributesDTO::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): ParkingConfigDTO {
    var id: String? = null
    var attributes: ParkingConfigDTO.ParkingAttributesDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "id" and 1 is "attributes", following the order of options. -1 means any other
      // key, which is skipped whole.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }

        1 -> {
          // There is no null check here, so either an explicit null or a missing attributes field
          // leaves attributes null, which the DTO allows.
          attributes = attributesAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Only id is mandatory. For example, {"attributes":{}} fails with a missing-property error.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    return ParkingConfigDTO(id, attributes)
  }

  override fun toJson(writer: JsonWriter, dto: ParkingConfigDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, dto.id)
    writer.name("attributes")
    attributesAdapter.toJson(writer, dto.attributes)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "ParkingConfigDTO" + ')'
  }
}
