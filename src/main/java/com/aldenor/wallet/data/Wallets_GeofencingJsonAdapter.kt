/*
 * Reads and writes a Wallets.Geofencing as a JSON object of two required strings, "type" and
 * "value", both through one shared String adapter. Neither field is defaulted, so fromJson needs
 * no mask or reflective constructor and calls the constructor directly.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Wallets_GeofencingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Wallets.Geofencing>() {
  val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * A null value fails inside the loop with unexpectedNull, and an absent key fails after
   * endObject with missingProperty.
   */
  override fun fromJson(reader: JsonReader): Wallets.Geofencing {
    var type: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch reassigns, so a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value keeps the reader aligned, so extra keys are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Wallets.Geofencing(type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader))
  }

  override fun toJson(writer: JsonWriter, value: Wallets.Geofencing?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String {
    return StringBuilder(40).append("GeneratedJsonAdapter(").append("Wallets.Geofencing")
        .append(')').toString()
  }
}
