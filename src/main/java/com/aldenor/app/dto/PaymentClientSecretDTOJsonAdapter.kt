/*
 * Converts PaymentClientSecretDTO to and from a JSON object whose only required key, attributes,
 * holds a nested object handled by the PaymentClientSecretAttributes adapter Moshi supplies. Any
 * other keys are skipped on read and never written.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PaymentClientSecretDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentClientSecretDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<PaymentClientSecretDTO.PaymentClientSecretAttributes> = moshi.adapter(PaymentClientSecretDTO.PaymentClientSecretAttributes::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): PaymentClientSecretDTO {
    var attributes: PaymentClientSecretDTO.PaymentClientSecretAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null attributes throws immediately; otherwise the nested adapter consumes the full
        // object.
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {} reaches this point with attributes null and throws a missing-property error.
    return PaymentClientSecretDTO(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentClientSecretDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    // Writing is passed wholly to the nested adapter, which produces the attributes object's
    // contents.
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentClientSecretDTO)"
}
