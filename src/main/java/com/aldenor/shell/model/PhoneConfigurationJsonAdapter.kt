/*
 * Reads and writes PhoneConfiguration as a JSON object with two string fields, pattern and
 * placeHolder. fromJson matches each key against a prebuilt options table and keeps each value in
 * a nullable local. It builds the object only after endObject, so an explicit null fails at once
 * while a missing field fails at the end. toJson always writes both fields, pattern first.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneConfiguration>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is pattern and 1 is placeHolder.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pattern", "placeHolder")

  /**
   * This one String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pattern")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PhoneConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): PhoneConfiguration {
    var pattern: String? = null
    var placeHolder: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> pattern = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pattern", "pattern", reader)
        1 -> placeHolder = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("placeHolder", "placeHolder",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped to keep the reader aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneConfiguration(
        pattern = pattern ?: throw Util.missingProperty("pattern", "pattern", reader),
        placeHolder = placeHolder ?: throw Util.missingProperty("placeHolder", "placeHolder", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PhoneConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pattern")
    stringAdapter.toJson(writer, value_.pattern)
    writer.name("placeHolder")
    stringAdapter.toJson(writer, value_.placeHolder)
    writer.endObject()
  }
}
