/*
 * Reads and writes CreateReferralDTO as a JSON object whose only field is code, which is required
 * in both directions.
 */
package com.aldenor.referral.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateReferralDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CreateReferralDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(CreateReferralDTO)"

  /**
   * Unknown names are skipped; {"code": null} throws unexpectedNull at once, {} throws
   * missingProperty after the object ends, and a repeated code keeps the last value.
   */
  override fun fromJson(reader: JsonReader): CreateReferralDTO {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateReferralDTO(code = code ?: throw Util.missingProperty("code", "code", reader))
  }

  /**
   * Writes exactly one field; a null value throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CreateReferralDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
