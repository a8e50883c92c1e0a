/*
 * Moshi adapter for TimeRange over the "start_hour" and "duration_in_hours" keys, both read and
 * written with one Int adapter. Neither property has a default, so fromJson needs no mask or
 * reflection. It collects the values and calls the constructor directly, failing on a missing or
 * null key.
 */
package com.aldenor.dui.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TimeRangeJsonAdapter(moshi: Moshi) : JsonAdapter<TimeRange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start_hour",
      "duration_in_hours")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "startHour")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TimeRange").append(')')
  }

  public override fun fromJson(reader: JsonReader): TimeRange {
    // Null means not yet seen; a repeated key simply overwrites the earlier value.
    var startHour0: Int? = null
    var durationInHours0: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpected-null rather than counting as missing.
        0 -> startHour0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startHour",
            "start_hour", reader)
        1 -> durationInHours0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "durationInHours", "duration_in_hours", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra fields in the payload do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws an error naming both the property and JSON names, e.g. {"start_hour":8}
    // fails on durationInHours.
    return TimeRange(
        startHour = startHour0 ?: throw Util.missingProperty("startHour", "start_hour", reader),
        durationInHours = durationInHours0 ?: throw Util.missingProperty("durationInHours",
            "duration_in_hours", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimeRange?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_hour")
    intAdapter.toJson(writer, value_.startHour)
    writer.name("duration_in_hours")
    intAdapter.toJson(writer, value_.durationInHours)
    writer.endObject()
  }
}
