/*
 * Converts ParkingSpotLocation to and from a JSON object with a single required key, center, which
 * is mapped through the Moshi adapter for LocationDTO. Other keys are skipped, and the object is
 * built after endObject.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingSpotLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParkingSpotLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("center")

  private val centerAdapter: JsonAdapter<LocationDTO> =
      moshi.adapter(LocationDTO::class.java, emptySet(), "center")

  override fun fromJson(reader: JsonReader): ParkingSpotLocation {
    var center: LocationDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null center throws unexpectedNull at once, while a missing key throws
        // missingProperty only after the whole object has been read.
        0 -> center = centerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center", "center",
            reader)
      }
    }
    reader.endObject()
    return ParkingSpotLocation(
        center = center ?: throw Util.missingProperty("center", "center", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParkingSpotLocation?) {
    if (value_ == null) {
      // Passing null throws here; callers that need to write a nullable value must use the
      // adapter's nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("center")
    centerAdapter.toJson(writer, value_.center)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ParkingSpotLocation").append(')')
  }
}
