/*
 * Reads and writes a LocationDTO as a JSON object with numeric "lat" and "lng" fields, using one
 * double adapter for both. fromJson accepts the keys in any order and skips unknown ones. It
 * builds the DTO only after the object closes and both values have been seen. toJson always writes
 * lat, then lng.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LocationDTO?>() {
  /**
   * selectName returns the index of the matched name in this list, so 0 handles lat and 1 handles
   * lng. Reordering the strings swaps the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")
  override fun fromJson(reader: JsonReader): LocationDTO {
    var lat: Double? = null
    var lng: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed by name and by value so the reader stays aligned. For
          // example, {"lat":1.0,"alt":5,"lng":2.0} still yields lat 1.0 and lng 2.0.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          lat = doubleAdapter.fromJson(reader)
          // An explicit JSON null fails here, naming the field. This is reported separately from a
          // field that is absent.
          if (lat == null) {
            throw Util.unexpectedNull("lat", "lat", reader)
          }
        }

        1 -> {
          lng = doubleAdapter.fromJson(reader)
          if (lng == null) {
            throw Util.unexpectedNull("lng", "lng", reader)
          }
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null. That is reported as a missing property
    // rather than defaulted to zero.
    if (lat == null) {
      throw Util.missingProperty("lat", "lat", reader)
    }
    val lat1 = lat
    if (lng == null) {
      throw Util.missingProperty("lng", "lng", reader)
    }
    val lng1 = lng
    return LocationDTO(lat1, lng1)
  }

  override fun toJson(writer: JsonWriter, dto: LocationDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, dto.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, dto.lng)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "LocationDTO" + ')'
  }
}
