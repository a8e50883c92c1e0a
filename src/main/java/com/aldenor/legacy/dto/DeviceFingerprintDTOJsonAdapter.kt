/*
 * Converts DeviceFingerprintDTO to and from a JSON object holding one id string; fromJson skips
 * any other key, and toJson writes only id.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceFingerprintDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceFingerprintDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("DeviceFingerprintDTO").append(')') }


  /**
   * A null id throws unexpectedNull at once, a missing id throws missingProperty after endObject,
   * and if id appears twice the last value wins.
   */
  override fun fromJson(reader: JsonReader): DeviceFingerprintDTO {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No mask or cached constructor is needed, since id has no default and the direct constructor
    // always applies.
    return DeviceFingerprintDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }


  override fun toJson(writer: JsonWriter, value_: DeviceFingerprintDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
