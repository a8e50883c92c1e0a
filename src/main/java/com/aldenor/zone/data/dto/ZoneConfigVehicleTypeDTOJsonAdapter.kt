/*
 * Moshi adapter that reads and writes ZoneConfigVehicleTypeDTO by hand. fromJson walks the
 * object's keys, matches each against the options table by index and builds the DTO once the
 * object ends. toJson writes both fields in a fixed order. The string and boolean delegate
 * adapters come from the Moshi instance passed to the constructor.
 */
package com.aldenor.zone.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZoneConfigVehicleTypeDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZoneConfigVehicleTypeDTO>() {
  public override fun fromJson(jsonReader: JsonReader): ZoneConfigVehicleTypeDTO {
    var type: String? = null
    var tempShutDown: Boolean? = null
    jsonReader.beginObject()
    while (jsonReader.hasNext()) {
      // selectName returns the key's index in options: 0 for type, 1 for tempShutDown, and -1 for
      // any key not in the table.
      when (jsonReader.selectName(options)) {
        0 -> {
          // An explicit JSON null for type throws at once, while tempShutDown accepts null.
          type = stringAdapter.fromJson(jsonReader) ?: throw Util.unexpectedNull("type", "type",
              jsonReader)
        }
        1 -> {
          tempShutDown = booleanAdapter.fromJson(jsonReader)
        }
        -1 -> {
          // Unknown JSON name. Skip its value, and continue parsing.
          jsonReader.skipName()
          jsonReader.skipValue()
        }
      }
    }
    jsonReader.endObject()
    // If the type key never appeared, type is still null and missingProperty throws. An absent
    // tempShutDown simply stays null.
    return ZoneConfigVehicleTypeDTO(
        type = type ?: throw Util.missingProperty("type", "type", jsonReader),
        tempShutDown = tempShutDown
    )
  }

  public override fun toJson(jsonWriter: JsonWriter, zoneConfigVehicleTypeDTO: ZoneConfigVehicleTypeDTO?) {
    // A null DTO is rejected here rather than written as JSON null.
    if (zoneConfigVehicleTypeDTO == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    jsonWriter.beginObject()
    jsonWriter.name("type")
    stringAdapter.toJson(jsonWriter, zoneConfigVehicleTypeDTO.type)
    jsonWriter.name("tempShutDown")
    booleanAdapter.toJson(jsonWriter, zoneConfigVehicleTypeDTO.tempShutDown)
    jsonWriter.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ZoneConfigVehicleTypeDTO").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "tempShutDown")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "tempShutDown")
}
