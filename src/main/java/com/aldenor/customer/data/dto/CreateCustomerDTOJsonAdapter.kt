/*
 * Reads and writes CreateCustomerDTO as a JSON object with one required key, termsAndConditions.
 * The nested object is handed to the TermsAndConditions adapter that Moshi supplies. While the
 * keys are walked, the value is held in a nullable local, and the DTO is built only after the
 * object closes. As a result, a missing or null value fails with a JsonDataException instead of
 * producing a half-filled object.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreateCustomerDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateCustomerDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("termsAndConditions")

  private val termsAndConditionsAdapter: JsonAdapter<CreateCustomerDTO.TermsAndConditions> =
      moshi.adapter(CreateCustomerDTO.TermsAndConditions::class.java, emptySet(),
      "termsAndConditions")

  override fun fromJson(reader: JsonReader): CreateCustomerDTO {
    reader.beginObject()
    var termsAndConditions: CreateCustomerDTO.TermsAndConditions? = null
    while (reader.hasNext()) {
      // selectName gives the index into options (0 for termsAndConditions) or -1 for any other
      // key; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            termsAndConditions = termsAndConditionsAdapter.fromJson(reader)
            if (termsAndConditions == null) {
              throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
            }
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Reached when the key never appeared, e.g. {} or {"other":1}, whose unknown key was skipped
    // above.
    if (termsAndConditions == null) {
      throw Util.missingProperty("termsAndConditions", "termsAndConditions", reader)
    }
    return CreateCustomerDTO(termsAndConditions!!)
  }

  override fun toJson(writer: JsonWriter, value_: CreateCustomerDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("termsAndConditions")
    termsAndConditionsAdapter.toJson(writer, value_.termsAndConditions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateCustomerDTO)"
}
