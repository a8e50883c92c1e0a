/*
 * Reads and writes PririNixDTO as a flat JSON object with five integer fields and two double
 * fields. fromJson matches each key to an index in the options table and holds each value in a
 * nullable local. It skips unknown keys and builds the DTO only after the object closes, so key
 * order in the JSON does not matter. toJson writes the keys in one fixed order. Both directions
 * share one Int adapter and one Double adapter taken from the Moshi instance.
 */
package com.aldenor.pririnix.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PririNixDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PririNixDTO>() {
  /**
   * selectName returns indices 0 to 6 in this key order, and the when in fromJson depends on that
   * order, so reordering keys here must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalMinutes", "distance",
      "totalRides", "totalTimeSavedWalk", "totalTimeSavedCar", "co2Avoided", "airQuality")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "totalMinutes")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "co2Avoided")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PririNixDTO").append(')') }

  override fun fromJson(reader: JsonReader): PririNixDTO {
    // The locals start as null so that a key never seen can be told apart from a key that has a
    // value. For example, JSON without airQuality leaves it null, and the build step then throws
    // missingProperty.
    var totalMinutes: Int? = null
    var distance: Int? = null
    var totalRides: Int? = null
    var totalTimeSavedWalk: Int? = null
    var totalTimeSavedCar: Int? = null
    var co2Avoided: Double? = null
    var airQuality: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key throws unexpectedNull at once. A key that appears twice
        // overwrites its earlier value.
        0 -> totalMinutes = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalMinutes", "totalMinutes", reader)
        1 -> distance = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("distance", "distance", reader)
        2 -> totalRides = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalRides", "totalRides", reader)
        3 -> totalTimeSavedWalk = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalTimeSavedWalk", "totalTimeSavedWalk", reader)
        4 -> totalTimeSavedCar = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalTimeSavedCar", "totalTimeSavedCar", reader)
        5 -> co2Avoided = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("co2Avoided", "co2Avoided", reader)
        6 -> airQuality = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("airQuality", "airQuality", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unmatched key and skipValue consumes its whole value, including
          // any nested object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PririNixDTO(
        totalMinutes = totalMinutes ?: throw Util.missingProperty("totalMinutes", "totalMinutes", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        totalRides = totalRides ?: throw Util.missingProperty("totalRides", "totalRides", reader),
        totalTimeSavedWalk = totalTimeSavedWalk ?: throw Util.missingProperty("totalTimeSavedWalk", "totalTimeSavedWalk", reader),
        totalTimeSavedCar = totalTimeSavedCar ?: throw Util.missingProperty("totalTimeSavedCar", "totalTimeSavedCar", reader),
        co2Avoided = co2Avoided ?: throw Util.missingProperty("co2Avoided", "co2Avoided", reader),
        airQuality = airQuality ?: throw Util.missingProperty("airQuality", "airQuality", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PririNixDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The written key names must stay equal to the options table so that the output reads back
    // through fromJson.
    writer.beginObject()
    writer.name("totalMinutes")
    intAdapter.toJson(writer, value_.totalMinutes)
    writer.name("distance")
    intAdapter.toJson(writer, value_.distance)
    writer.name("totalRides")
    intAdapter.toJson(writer, value_.totalRides)
    writer.name("totalTimeSavedWalk")
    intAdapter.toJson(writer, value_.totalTimeSavedWalk)
    writer.name("totalTimeSavedCar")
    intAdapter.toJson(writer, value_.totalTimeSavedCar)
    writer.name("co2Avoided")
    doubleAdapter.toJson(writer, value_.co2Avoided)
    writer.name("airQuality")
    doubleAdapter.toJson(writer, value_.airQuality)
    writer.endObject()
  }
}
