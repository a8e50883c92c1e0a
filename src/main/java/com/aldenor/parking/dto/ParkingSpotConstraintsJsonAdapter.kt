/*
 * Converts ParkingSpotConstraints to and from a JSON object with one key, vacancy, and hands the
 * value to the Moshi adapter for ParkingSpotVacancy while skipping other keys.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParkingSpotConstraintsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParkingSpotConstraints>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vacancy")

  private val vacancyAdapter: JsonAdapter<ParkingSpotVacancy?> =
      moshi.adapter(ParkingSpotVacancy::class.java, emptySet(), "vacancy")

  override fun fromJson(reader: JsonReader): ParkingSpotConstraints {
    var vacancy: ParkingSpotVacancy? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // There is no null check here: an explicit null and an absent key both leave vacancy null,
        // and a repeated key keeps the last value.
        0 -> vacancy = vacancyAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ParkingSpotConstraints(
        vacancy = vacancy
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParkingSpotConstraints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vacancy")
    vacancyAdapter.toJson(writer, value_.vacancy)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ParkingSpotConstraints").append(')')
  }
}
