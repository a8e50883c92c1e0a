/*
 * Converts PaymentDTO to and from a JSON object with required id and attributes keys, with the
 * nested attributes object handled by its own adapter. Reading routes matched keys by their index
 * in options, skips the rest and checks for absent keys after the object ends. Writing emits id
 * first, then attributes.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDTO>() {
  /**
   * selectName returns 0 for id and 1 for attributes, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val attributesAdapter: JsonAdapter<PaymentDTO.Attributes> =
      moshi.adapter(PaymentDTO.Attributes::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): PaymentDTO {
    var id: String? = null
    var attributes: PaymentDTO.Attributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> attributes = attributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because the check happens here rather than in the loop, an object carrying only id reports
    // attributes as the missing property.
    return PaymentDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 32 = 21 for the prefix + 10 for PaymentDTO + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("PaymentDTO").append(')')
  }
}
