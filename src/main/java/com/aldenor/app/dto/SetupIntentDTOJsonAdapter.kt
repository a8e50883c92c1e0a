/*
 * Maps a JSON object with the string members "id" and "paymentMethod" to SetupIntentDTO and back.
 * fromJson throws if either member is absent or null and skips any other names, while toJson
 * writes both.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SetupIntentDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetupIntentDTO>() {
  /**
   * Index 0 is "id" and 1 is "paymentMethod", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "paymentMethod")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val paymentMethodAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentMethod")

  override fun fromJson(reader: JsonReader): SetupIntentDTO {
    var id: String? = null
    var paymentMethod: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A duplicate key overwrites the earlier value, so the last "paymentMethod" wins.
        1 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only after endObject, so the members may appear anywhere in the object and
    // in any order.
    return SetupIntentDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetupIntentDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("paymentMethod")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SetupIntentDTO)"
}
