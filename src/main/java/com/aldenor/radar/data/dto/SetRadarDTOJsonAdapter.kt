/*
 * Reads and writes SetRadarDTO as a JSON object with Moshi, handing each field to an adapter
 * looked up once in the constructor. fromJson collects fields into nullable locals in whatever
 * order they arrive, then builds the object, failing on a JSON null or a missing field. toJson
 * writes the four fields in a fixed order.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SetRadarDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SetRadarDTO>() {
  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson must
   * keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rootZoneId", "ttl", "startsAt",
      "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rootZoneId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "ttl")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  override fun toString(): String = "GeneratedJsonAdapter(SetRadarDTO)"

  override fun fromJson(reader: JsonReader): SetRadarDTO {
    var rootZoneId: String? = null
    var ttl: Int? = null
    var startsAt: String? = null
    var location: Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names outside options give -1, and that key and its value are skipped, so extra fields are
      // ignored; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> rootZoneId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("rootZoneId", "rootZoneId", reader)
        1 -> ttl = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttl", "ttl", reader)
        2 -> startsAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt",
            "startsAt", reader)
        3 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked only after the object is closed, so a body lacking, say, ttl throws
    // missingProperty even when the other three are present.
    return SetRadarDTO(
        rootZoneId = rootZoneId ?: throw Util.missingProperty("rootZoneId", "rootZoneId", reader),
        ttl = ttl ?: throw Util.missingProperty("ttl", "ttl", reader),
        startsAt = startsAt ?: throw Util.missingProperty("startsAt", "startsAt", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: SetRadarDTO?) {
    // Null input throws before anything is written to writer.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rootZoneId")
    stringAdapter.toJson(writer, value.rootZoneId)
    writer.name("ttl")
    intAdapter.toJson(writer, value.ttl)
    writer.name("startsAt")
    stringAdapter.toJson(writer, value.startsAt)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.endObject()
  }
}
