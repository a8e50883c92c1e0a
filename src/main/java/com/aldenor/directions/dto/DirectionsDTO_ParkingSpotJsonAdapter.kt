/*
 * Reads and writes DirectionsDTO.ParkingSpot as a JSON object with an optional string id and a
 * required location, which is handed to the Location adapter from Moshi. Unknown fields are
 * skipped. The id may be null or absent, but the location must be present and non-null.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionsDTO_ParkingSpotJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionsDTO.ParkingSpot>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val locationAdapter: JsonAdapter<DirectionsDTO.Location> =
      moshi.adapter(DirectionsDTO.Location::class.java, emptySet(), "location")

  override fun fromJson(reader: JsonReader): DirectionsDTO.ParkingSpot? {
    var id: String? = null
    var location: DirectionsDTO.Location? = null

    reader.beginObject()
    while (reader.hasNext()) { when (reader.selectName(options)) {
      -1 -> { reader.skipName()
        reader.skipValue()}
      // id has no null check: a JSON null and a missing id both give a null id.
      0 -> { id = (stringAdapter.fromJson(reader))}
      1 -> { location = (locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location",
          reader))}
    } }
    reader.endObject()
    // A missing location is detected only after the whole object has been read.
    return DirectionsDTO.ParkingSpot(
        id = id,
        location = location ?: throw Util.missingProperty("location", "location",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DirectionsDTO.ParkingSpot?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    // Both keys are always written, id first, even when id is null; how that null appears is left
    // to the string adapter.
    stringAdapter.toJson(writer, value.id)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 47 is the 21-character prefix, 25 for the type name and one parenthesis.
    return (StringBuilder(47).append("GeneratedJsonAdapter(").append("DirectionsDTO.ParkingSpot").append(')')).toString()
  }
}
