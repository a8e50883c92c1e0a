/*
 * Converts between JSON objects and Location values for Moshi, reading lat, lng and radius in any
 * order and writing them in that fixed order. Each key fills a nullable local, and the Location is
 * built only once the whole object has been consumed.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
  /**
   * The position of each name here is the index selectName returns, so branches 0, 1 and 2 in
   * fromJson must stay aligned with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "radius")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "radius")

  /**
   * Capacity 30 equals the text length: 21 for the prefix, 8 for Location and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Location").append(')') }

  override fun fromJson(reader: JsonReader): Location {
    var lat: Double? = null
    var lng: Double? = null
    var radius: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        2 -> radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here, after endObject, while an explicit null already failed
    // inside the loop; a repeated key keeps its last value.
    return Location(
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
        radius = radius ?: throw Util.missingProperty("radius", "radius", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: Location?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("radius")
    intAdapter.toJson(writer, value_.radius)
    writer.endObject()
  }
}
