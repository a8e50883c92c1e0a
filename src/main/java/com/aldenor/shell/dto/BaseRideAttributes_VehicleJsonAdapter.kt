/*
 * Converts a vehicle between a JSON object and a Vehicle holding a string id and an integer code.
 * Reading fills two nullable locals from matching keys in any order and ignores unknown keys. The
 * value is built only after endObject, so one missing or null field fails the whole vehicle.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseRideAttributes_VehicleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BaseRideAttributes.Vehicle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "vehicleCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vehicleId")

  /**
   * vehicleCode uses Moshi's Int adapter, which rejects a JSON number that has a fraction or does
   * not fit an Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vehicleCode")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BaseRideAttributes.Vehicle").append(')') }

  override fun fromJson(reader: JsonReader): BaseRideAttributes.Vehicle {
    var vehicleId: String? = null
    var vehicleCode: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId",
            "vehicleId", reader)
        // The local is Int? only to record that the key is absent, and a JSON null here throws
        // instead of leaving it unset.
        1 -> vehicleCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleCode",
            "vehicleCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"vehicleId":"a1","vehicleCode":7,"x":1} yields Vehicle("a1", 7) after x is
    // skipped, while leaving out vehicleCode throws a missing-property error.
    return BaseRideAttributes.Vehicle(
        vehicleId =
        vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
        vehicleCode =
        vehicleCode ?: throw Util.missingProperty("vehicleCode", "vehicleCode", reader)
    )
  }

  /**
   * Both fields are written unconditionally, since Vehicle declares neither of them nullable.
   */
  override fun toJson(writer: JsonWriter, value_: BaseRideAttributes.Vehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleId")
    stringAdapter.toJson(writer, value_.vehicleId)
    writer.name("vehicleCode")
    intAdapter.toJson(writer, value_.vehicleCode)
    writer.endObject()
  }
}
