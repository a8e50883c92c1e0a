/*
 * Converts a Coordinate to and from a JSON object with required lat and lng numbers, using one
 * double adapter for both. Each field is parsed into a nullable local so the code can tell a key
 * that never appeared from one that was null. Both cases throw rather than defaulting to zero.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CoordinateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Coordinate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

  /**
   * A single adapter serves both fields because both are doubles.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
      emptySet(), "lat")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Coordinate").append(')')
  }

  override fun fromJson(reader: JsonReader): Coordinate {
    reader.beginObject()
    // For example, {"lat": 1.5} ends the loop with lng still null, so construction throws
    // missingProperty for lng.
    var lat: Double? = null
    var lng: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lat = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lat", "lat", reader)
        }
        1 -> {
          lng = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lng", "lng", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Coordinate(
        lat = lat ?: throw missingProperty("lat", "lat", reader),
        lng = lng ?: throw missingProperty("lng", "lng", reader)
    )
  }

  /**
   * Writes lat before lng, and a null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Coordinate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.endObject()
  }
}
