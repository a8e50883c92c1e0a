/*
 * Serialises VerifyEmailDTO as a single-key JSON object holding email, and parses it back. Parsing
 * requires email to be present and non-null, throws otherwise, and ignores any other keys.
 */
package com.aldenor.customer.data.dto

import com.aldenor.app.dto.VerifyEmailDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyEmailDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyEmailDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val emailAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "email")

  override fun fromJson(reader: JsonReader): VerifyEmailDTO {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null email fails here, and if the key never appears, the check after endObject reports
        // it as missing.
        0 -> email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyEmailDTO(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  /**
   * Always emits exactly one key, email.
   */
  override fun toJson(writer: JsonWriter, value_: VerifyEmailDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.endObject()
  }

  /**
   * The capacity is 36, which is 21 prefix characters, 14 for VerifyEmailDTO and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VerifyEmailDTO").append(')') }
}
