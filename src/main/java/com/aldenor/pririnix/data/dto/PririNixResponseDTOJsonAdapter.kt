/*
 * Reads and writes PririNixResponseDTO, a JSON envelope whose only known key is data. The nested
 * object is handed to the PririNixDTO adapter that Moshi supplies. Other keys are skipped, and the
 * envelope is built only after the object closes.
 */
package com.aldenor.pririnix.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PririNixResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<PririNixResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Parsing of the nested object is delegated to the Moshi adapter for PririNixDTO.
   */
  private val dataAdapter: JsonAdapter<PririNixDTO> = moshi.adapter(PririNixDTO::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PririNixResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): PririNixResponseDTO {
    var data_: PririNixDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull here, and a missing data key throws
        // missingProperty after endObject, so a returned envelope always holds data.
        0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PririNixResponseDTO(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PririNixResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // dataAdapter writes the whole nested object between this envelope's beginObject and
    // endObject.
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
