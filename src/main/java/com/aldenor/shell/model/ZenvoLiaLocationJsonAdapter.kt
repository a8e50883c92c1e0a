/*
 * Reads and writes ZenvoLiaLocation as a JSON object keyed "zones" and "location", handing each
 * value to a nested adapter taken from the Moshi instance. fromJson matches each name against a
 * prebuilt options table and skips unknown keys. If a key repeats, its last value wins, and a key
 * that is absent leaves its field null. toJson names both keys for every non-null value and throws
 * on a null root instead of writing it.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ZenvoLiaLocationJsonAdapter(moshi: Moshi) : JsonAdapter<ZenvoLiaLocation>() {
  /**
   * The order here fixes the indexes returned by selectName in fromJson: 0 means zones, 1 means
   * location, and -1 means an unknown name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zones", "location")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "zones")

  private val nullableUserLocationAdapter: JsonAdapter<UserLocation?> = moshi.adapter(UserLocation::class.java, emptySet(), "location")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ZenvoLiaLocation").append(')')
    }

  override fun fromJson(reader: JsonReader): ZenvoLiaLocation {
    var zones: List<String>? = null
    var location: UserLocation? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> zones = nullableListOfStringAdapter.fromJson(reader)
        1 -> location = nullableUserLocationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ZenvoLiaLocation(
        zones = zones,
        location = location,
    )
  }

  override fun toJson(writer: JsonWriter, value: ZenvoLiaLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("zones")
    nullableListOfStringAdapter.toJson(writer, value.zones)
    writer.name("location")
    nullableUserLocationAdapter.toJson(writer, value.location)
    writer.endObject()
  }
}
