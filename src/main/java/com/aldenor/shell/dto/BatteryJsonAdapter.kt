/*
 * Reads and writes a Battery as a JSON object with two optional integer fields, level and
 * rangeInMeters, through one shared nullable Int adapter obtained from Moshi. Parsing accepts
 * missing, null and unknown keys, while writing always emits both keys, even when a value is null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BatteryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Battery>() {
  /**
   * Selection indexes follow this order: 0 is level, 1 is rangeInMeters, and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("level", "rangeInMeters")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "level")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Battery").append(')')
  }

  override fun fromJson(reader: JsonReader): Battery {
    reader.beginObject()
    // Both locals start null, so an absent key or a JSON null gives a null property, and a
    // repeated key keeps its last value.
    var level: Int? = null
    var rangeInMeters: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> level = nullableIntAdapter.fromJson(reader)
        1 -> rangeInMeters = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Battery(
        level = level,
        rangeInMeters = rangeInMeters
    )
  }

  /**
   * A null Battery throws unless the caller wraps this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Battery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level")
    nullableIntAdapter.toJson(writer, value_.level)
    writer.name("rangeInMeters")
    nullableIntAdapter.toJson(writer, value_.rangeInMeters)
    writer.endObject()
  }
}
