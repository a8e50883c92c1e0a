/*
 * Reads and writes CreateCustomerDTO.TermsAndConditions as a JSON object with one required boolean
 * key, accepted. The boolean adapter is fetched for the primitive type. The value sits in a
 * nullable local until the object closes, so an absent key ends in a missing-property error rather
 * than a silent default of false.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreateCustomerDTO_TermsAndConditionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateCustomerDTO.TermsAndConditions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accepted")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "accepted")

  override fun fromJson(reader: JsonReader): CreateCustomerDTO.TermsAndConditions {
    reader.beginObject()
    var accepted: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here throws rather than becoming false, so {"accepted":null} never
            // yields a TermsAndConditions.
            accepted = booleanAdapter.fromJson(reader)
            if (accepted == null) {
              throw Util.unexpectedNull("accepted", "accepted", reader)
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
    // Example: {"extra":true} skips extra, leaves accepted null and fails here with a
    // JsonDataException.
    if (accepted == null) {
      throw Util.missingProperty("accepted", "accepted", reader)
    }
    return CreateCustomerDTO.TermsAndConditions(accepted!!)
  }

  override fun toJson(writer: JsonWriter, value_: CreateCustomerDTO.TermsAndConditions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    booleanAdapter.toJson(writer, value_.accepted)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateCustomerDTO.TermsAndConditions)"
}
