/*
 * Converts PaymentClientSecretDTO to and from a JSON object with a single required attributes key.
 * The nested object under that key is read and written by the attributes adapter obtained from
 * Moshi. Unknown keys are skipped on read, and attributes must be present and non-null.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentClientSecretDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentClientSecretDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<PaymentClientSecretDTO.PaymentClientSecretAttributes> =
      moshi.adapter(PaymentClientSecretDTO.PaymentClientSecretAttributes::class.java, emptySet(),
          "attributes")

  override fun fromJson(reader: JsonReader): PaymentClientSecretDTO {
    var attributes: PaymentClientSecretDTO.PaymentClientSecretAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated attributes key replaces the earlier parsed object, and an explicit null fails
        // immediately.
        0 -> attributes = attributesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent attributes key is caught only here, after the whole object has been read.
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
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 44 = 21 for the prefix + 22 for PaymentClientSecretDTO + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("PaymentClientSecretDTO").append(')')
  }
}
