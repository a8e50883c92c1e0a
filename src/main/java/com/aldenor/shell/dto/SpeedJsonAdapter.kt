/*
 * Reads and writes Speed as a JSON object with a single optional key, maxSpeed. Unknown keys are
 * skipped. An absent or null maxSpeed yields null, because the Int adapter is requested as the
 * boxed type.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpeedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Speed>() {
  private val options: JsonReader.Options = JsonReader.Options.of("maxSpeed")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxSpeed")

  override fun toString(): String = "GeneratedJsonAdapter(Speed)"

  /**
   * Reading {"maxSpeed":25,"unit":"kmh"} sets maxSpeed to 25 and skips unit. Reading {} returns
   * Speed(null).
   */
  override fun fromJson(reader: JsonReader): Speed {
    var maxSpeed: Int? = null
  	reader.beginObject()
  	while (reader.hasNext()) {
  	  when (reader.selectName(options)) {
  		0 -> maxSpeed = nullableIntAdapter.fromJson(reader)
  		-1 -> {
  		  // Unknown name, skip it.
  		  reader.skipName()
  		  reader.skipValue()
  		}
  	  }
  	}
    reader.endObject()
    return Speed(
        maxSpeed = maxSpeed
    )
  }

  /**
   * Writes maxSpeed even when it is null, and throws if the Speed itself is null, unless the
   * adapter is wrapped in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Speed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxSpeed")
    nullableIntAdapter.toJson(writer, value_.maxSpeed)
    writer.endObject()
  }
}
