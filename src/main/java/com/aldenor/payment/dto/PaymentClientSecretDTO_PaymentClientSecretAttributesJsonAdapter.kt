/*
 * Converts PaymentClientSecretDTO.PaymentClientSecretAttributes to and from a JSON object holding
 * one clientSecret string. Reading skips any other key and fails if clientSecret is null or never
 * appears. Writing emits just that one key.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentClientSecretDTO_PaymentClientSecretAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentClientSecretDTO.PaymentClientSecretAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientSecret")

  private val clientSecretAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "clientSecret")

  override fun fromJson(reader: JsonReader): PaymentClientSecretDTO.PaymentClientSecretAttributes {
    var clientSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If clientSecret occurs more than once, the last value wins.
        0 -> clientSecret = clientSecretAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("clientSecret", "clientSecret", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the unmatched value keeps the reader on a key boundary, so hasNext and
          // selectName continue correctly.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing clientSecret is detected only after endObject, once the loop has seen every key.
    return PaymentClientSecretDTO.PaymentClientSecretAttributes(
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "clientSecret",
            reader)
    )
  }

  override
      fun toJson(writer: JsonWriter,
      value_: PaymentClientSecretDTO.PaymentClientSecretAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientSecret")
    clientSecretAdapter.toJson(writer, value_.clientSecret)
    writer.endObject()
  }

  /**
   * 74 = 21 for the prefix + 52 for the dotted nested name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(74) {
    append("GeneratedJsonAdapter(").append("PaymentClientSecretDTO.PaymentClientSecretAttributes")
        .append(')')
  }
}
