/*
 * Converts RedeemVoucherDTO to and from a two-field JSON object, using String and Location
 * adapters fetched from Moshi at construction. Reading accepts the fields in any order and skips
 * unknown ones. Both fields are required and must not be null.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.Location
import java.io.IOException

class RedeemVoucherDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemVoucherDTO>() {
  /**
   * selectName returns 0 for code and 1 for location; these are the values the when in fromJson
   * switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  override fun toString(): String = "GeneratedJsonAdapter(RedeemVoucherDTO)"

  override fun fromJson(reader: JsonReader): RedeemVoucherDTO {
    var code: String? = null
    var location: Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for code fails at once with the reader's path, instead of at construction.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with only code, e.g. {"code":"X"}, reaches here with location still null and throws
    // missingProperty.
    return RedeemVoucherDTO(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: RedeemVoucherDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with code first, then location.
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.endObject()
  }
}
