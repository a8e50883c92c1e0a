/*
 * Reads and writes DirectionsDTO.Location as a JSON object with the required numeric fields lat
 * and lng, using one double adapter for both. Unknown fields are skipped. A null or absent
 * coordinate throws an error that names the field.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionsDTO_LocationJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionsDTO.Location>() {

  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "lat")

  override fun fromJson(reader: JsonReader): DirectionsDTO.Location? {
    var lat: Double? = null
    var lng: Double? = null

    reader.beginObject()
    while (reader.hasNext()) { when (reader.selectName(options)) {
      -1 -> { reader.skipName()
        reader.skipValue()}
      0 -> { lat = (doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader))}
      1 -> { lng = (doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader))}
    } }
    reader.endObject()
    // Fields may arrive in any order. Both are checked only after the object ends, so a missing
    // one is reported at that point.
    return DirectionsDTO.Location(
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DirectionsDTO.Location?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("lat")
    // lat is always written before lng.
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value.lng)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 44 is the 21-character prefix, 22 for the type name and one parenthesis.
    return (StringBuilder(44).append("GeneratedJsonAdapter(").append("DirectionsDTO.Location").append(')')).toString()
  }
}
