/*
 * Converts a Vehicle to and from a JSON object whose only fields are macAddress and password, and
 * both must be non-null strings. Reading walks the object's names and matches each against a
 * prebuilt options table. Both string values go through one shared String adapter, and unknown
 * keys are skipped. Writing emits both fields in a fixed order.
 */
package com.aldenor.mytier.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {
  /**
   * The position in this table is what selectName returns: 0 for macAddress, 1 for password, and
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("macAddress", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "macAddress")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Vehicle").append(')')
  }

  public override fun fromJson(reader: JsonReader): Vehicle {
    var macAddress: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("macAddress",
            "macAddress", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws a missing-property error here, separate from the
    // unexpected-null error raised while reading; a repeated key keeps its last value.
    return Vehicle(
        macAddress = macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Vehicle?) {
    // A null Vehicle is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("macAddress")
    stringAdapter.toJson(writer, value_.macAddress)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
