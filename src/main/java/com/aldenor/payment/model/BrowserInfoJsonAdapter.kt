/*
 * Reads and writes BrowserInfo as a JSON object with two required string keys. fromJson rejects a
 * JSON null for either key as soon as it is read. It rejects a missing key only after the whole
 * object has closed. toJson always writes userAgent and then acceptHeader.
 */
package com.aldenor.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [BrowserInfo].
 */
public class BrowserInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BrowserInfo>() {
  /**
   * Index 0 is userAgent and index 1 is acceptHeader, matching the when branches in fromJson.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("userAgent", "acceptHeader")

  /**
   * Shared by both fields, though it is requested under the userAgent name only.
   */
  public val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "userAgent")

  public override fun fromJson(reader: JsonReader): BrowserInfo {
    reader.beginObject()
    var userAgent: String? = null
    var acceptHeader: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userAgent = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("userAgent", "userAgent", reader)
        1 -> acceptHeader = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("acceptHeader", "acceptHeader", reader)
        -1 -> {
          // Any other key is skipped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input holding only userAgent fails here with a missing-property error for
    // acceptHeader.
    return BrowserInfo(
        userAgent = userAgent ?:
        throw Util.missingProperty("userAgent", "userAgent", reader),
        acceptHeader = acceptHeader ?:
        throw Util.missingProperty("acceptHeader", "acceptHeader", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: BrowserInfo?) {
    // A null BrowserInfo can't be written, so a nullable use needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userAgent")
    stringAdapter.toJson(writer, value.userAgent)
    writer.name("acceptHeader")
    stringAdapter.toJson(writer, value.acceptHeader)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact text length: 21 for the prefix, 11 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("BrowserInfo").append(')')
  }
}
