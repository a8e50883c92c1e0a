/*
 * Converts VehicleTypeDTO to and from a JSON object whose only read key is id, handing the string
 * to Moshi. Other keys are skipped on read; toJson emits exactly that one key and rejects a null
 * DTO.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleTypeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleTypeDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Capacity 36 fits the text exactly: 21 for the prefix, 14 for the name, 1 for the parenthesis.
   */
  override fun toString(): kotlin.String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VehicleTypeDTO").append(')') }

  override fun fromJson(reader: JsonReader): VehicleTypeDTO {
    var id: String? = null
    // Throws if the next token is not the start of an object.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id throws here, separately from the missing-key check below.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VehicleTypeDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, dto: VehicleTypeDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, dto.id)
    writer.endObject()
  }
}
