/*
 * Reads and writes ZoneCapacityDTO as a JSON object with two required integer keys. fromJson keeps
 * each key in a nullable local and fails when a key is null or absent. toJson writes both keys in
 * a fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ZoneCapacityDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ZoneCapacityDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableVehicles", "maxCapacity")

  /**
   * Both integer fields share this one adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "availableVehicles")

  /**
   * An explicit null throws at once inside the loop, and a missing key throws after the object
   * closes. For {"availableVehicles":3}, the missing-property check fails on maxCapacity. Unknown
   * keys are skipped along with their values.
   */
  public override fun fromJson(reader: JsonReader): ZoneCapacityDTO {
    var availableVehicles: Int? = null
    var maxCapacity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> availableVehicles = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("availableVehicles", "availableVehicles", reader)
        1 -> maxCapacity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxCapacity",
            "maxCapacity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ZoneCapacityDTO(
        availableVehicles = availableVehicles ?: throw Util.missingProperty("availableVehicles",
            "availableVehicles", reader),
        maxCapacity = maxCapacity ?: throw Util.missingProperty("maxCapacity", "maxCapacity", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: ZoneCapacityDTO?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableVehicles")
    intAdapter.toJson(writer, `value`.availableVehicles)
    writer.name("maxCapacity")
    intAdapter.toJson(writer, `value`.maxCapacity)
    writer.endObject()
  }

  /**
   * The capacity of 37 matches the length of "GeneratedJsonAdapter(ZoneCapacityDTO)", which is 21
   * + 15 + 1 characters.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ZoneCapacityDTO").append(')') }
}
