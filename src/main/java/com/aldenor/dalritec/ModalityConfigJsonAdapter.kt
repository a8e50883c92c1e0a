/*
 * Converts ModalityConfig to and from a JSON object whose only known field is
 * allowed_vehicle_types, using a Moshi list-of-strings adapter for the value. Reading skips
 * unknown fields and throws if that field is null or missing. Writing emits just that field.
 */
package com.aldenor.dalritec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModalityConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModalityConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("allowed_vehicle_types")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "allowed_vehicle_types")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ModalityConfig").append(')')
    }

  override fun fromJson(reader: JsonReader): ModalityConfig {
    var allowed_vehicle_types: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for allowed_vehicle_types and -1 for any other name, whose name and
      // value are then skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // If the field appears twice, the last value read wins.
        0 -> allowed_vehicle_types = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("allowed_vehicle_types", "allowed_vehicle_types", reader)
      }
    }
    reader.endObject()
    // A missing field throws only after endObject, so the whole object has already been consumed.
    return ModalityConfig(
        allowed_vehicle_types = allowed_vehicle_types ?:
            throw Util.missingProperty("allowed_vehicle_types", "allowed_vehicle_types", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: ModalityConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowed_vehicle_types")
    listOfStringAdapter.toJson(writer, value.allowed_vehicle_types)
    writer.endObject()
  }
}
