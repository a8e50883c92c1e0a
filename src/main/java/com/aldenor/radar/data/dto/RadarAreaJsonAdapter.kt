/*
 * Maps JSON objects with the keys type and data to RadarArea values, handing the nested data
 * object to whatever RadarData adapter Moshi supplies. Keys are read in any order into nullable
 * locals, unknown keys are skipped, and the RadarArea is built only after endObject.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RadarAreaJsonAdapter(moshi: Moshi) : JsonAdapter<RadarArea>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val dataAdapter: JsonAdapter<RadarData> = moshi.adapter(RadarData::class.java, emptySet(),
      "data")

  /**
   * Capacity 31 is the exact text length: 21 for the prefix, 9 for RadarArea and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RadarArea").append(')') }

  override fun fromJson(reader: JsonReader): RadarArea {
    var type: String? = null
    var data_: RadarData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent type or data key throws here; an explicit null already threw inside the loop, and
    // a duplicate key keeps its last value.
    return RadarArea(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader))
  }

  override fun toJson(writer: JsonWriter, value_: RadarArea?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
