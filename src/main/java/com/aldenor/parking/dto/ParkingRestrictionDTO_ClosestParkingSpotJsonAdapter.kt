/*
 * Converts ParkingRestrictionDTO.ClosestParkingSpot to and from a JSON object with a single
 * required key, center, which is read and written through the Moshi adapter for the shell Location
 * model. Other keys are skipped, and the object is built after endObject.
 */
package com.aldenor.parking.dto

import com.aldenor.shell.model.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingRestrictionDTO_ClosestParkingSpotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParkingRestrictionDTO.ClosestParkingSpot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("center")

  private val centerAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java, emptySet(), "center")

  override fun fromJson(reader: JsonReader): ParkingRestrictionDTO.ClosestParkingSpot {
    var center: Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // center must be present and non-null: an explicit null fails here, and an absent key
        // fails at construction below.
        0 -> center = centerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center", "center", reader)
      }
    }
    reader.endObject()
    return ParkingRestrictionDTO.ClosestParkingSpot(
        center = center ?: throw Util.missingProperty("center", "center", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParkingRestrictionDTO.ClosestParkingSpot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("center")
    centerAdapter.toJson(writer, value_.center)
    writer.endObject()
  }

  /**
   * The capacity 62 is the exact output length: 21 for the prefix, 40 for the qualified name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("ParkingRestrictionDTO.ClosestParkingSpot")
      .append(')')
  }
}
