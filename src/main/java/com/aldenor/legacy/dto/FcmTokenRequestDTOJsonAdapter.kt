/*
 * Maps FcmTokenRequestDTO to and from a JSON object with a single token key, fetching the string
 * adapter from Moshi once and reusing it.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [FcmTokenRequestDTO].
 */
class FcmTokenRequestDTOJsonAdapter(moshi: Moshi) : JsonAdapter<FcmTokenRequestDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FcmTokenRequestDTO").append(')') }


  /**
   * Extra payload fields are tolerated; a null token fails immediately, while an absent one fails
   * only after endObject.
   */
  override fun fromJson(reader: JsonReader): FcmTokenRequestDTO {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("token", "token", reader)
            -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FcmTokenRequestDTO(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }


  /**
   * Writes exactly one key, token, through the shared string adapter; a null DTO throws instead of
   * producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: FcmTokenRequestDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()}
}
