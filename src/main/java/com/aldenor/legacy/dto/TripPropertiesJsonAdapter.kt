/*
 * Converts TripProperties to and from a one-key JSON object, handing the id string to Moshi's
 * String adapter. fromJson ignores unknown keys and throws if id is null or absent; toJson rejects
 * a null value.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TripPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<TripProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Capacity 36 matches the text's length: 21 for the prefix, 14 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): kotlin.String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TripProperties").append(')') }

  override fun fromJson(reader: JsonReader): TripProperties {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated id key overwrites the earlier one, so the last one wins.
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
    // Runs after endObject, so a missing id is raised only once every key has been read.
    return TripProperties(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TripProperties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
