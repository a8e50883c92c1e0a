/*
 * Converts the attributes object of an email-check response between JSON and
 * SSOEmailCheckAttributes using Moshi's streaming reader and writer. fromJson walks the object
 * once, keeps only the isEmailVerified value and skips every other name, while toJson writes that
 * single field back. A JSON null for the field and an absent field both raise a JsonDataException,
 * so a built object always holds a real Boolean.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SSOEmailCheckResponseDTO_SSOEmailCheckAttributesJsonAdapter(moshi: Moshi) :
  JsonAdapter<SSOEmailCheckResponseDTO.SSOEmailCheckAttributes>() {
  /**
   * Index 0 from selectName maps to isEmailVerified; any name not in this list comes back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isEmailVerified")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isEmailVerified")

  public override fun fromJson(reader: JsonReader): SSOEmailCheckResponseDTO.SSOEmailCheckAttributes {
    var isEmailVerified: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isEmailVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmailVerified",
              "isEmailVerified", reader)
        }
      }
    }
    reader.endObject()
    // Reached only after endObject, so a key that never appeared is reported here as missing,
    // while a null value was already rejected inside the loop.
    return SSOEmailCheckResponseDTO.SSOEmailCheckAttributes(
        isEmailVerified = isEmailVerified ?: throw Util.missingProperty("isEmailVerified", "isEmailVerified",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: SSOEmailCheckResponseDTO.SSOEmailCheckAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEmailVerified")
    booleanAdapter.toJson(writer, value_.isEmailVerified)
    writer.endObject()
  }

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("SSOEmailCheckResponseDTO.SSOEmailCheckAttributes").append(')')
    }
}
