/*
 * Reads and writes SSOLoginDTO JSON with Moshi's streaming API, handing the nested terms object to
 * the adapter Moshi supplies for TermsAndConditions. fromJson collects each known field into a
 * nullable local, skips unknown names, then builds the DTO after the object closes. Both fields
 * are required: a null value throws during the loop and an absent one throws at construction.
 * toJson writes locale before termsAndConditions.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SSOLoginDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SSOLoginDTO>() {
  /**
   * The order sets the indices matched below: 0 is locale and 1 is termsAndConditions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locale", "termsAndConditions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "locale")

  private val termsAndConditionsAdapter: JsonAdapter<SSOLoginDTO.TermsAndConditions> =
      moshi.adapter(SSOLoginDTO.TermsAndConditions::class.java, emptySet(), "termsAndConditions")

  public override fun fromJson(reader: JsonReader): SSOLoginDTO {
    var locale: String? = null
    var termsAndConditions: SSOLoginDTO.TermsAndConditions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale", reader)
        }
        1 -> {
          // If a key repeats, the last occurrence wins because each match overwrites the local.
          termsAndConditions = termsAndConditionsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
        }
      }
    }
    reader.endObject()
    return SSOLoginDTO(
        locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        termsAndConditions = termsAndConditions ?: throw Util.missingProperty("termsAndConditions",
            "termsAndConditions", reader)
    )
  }

  /**
   * A null DTO throws here rather than being written as JSON null; callers that need null output
   * wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: SSOLoginDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("termsAndConditions")
    termsAndConditionsAdapter.toJson(writer, value_.termsAndConditions)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SSOLoginDTO").append(')')
    }
}
