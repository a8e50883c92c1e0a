/*
 * Converts between a JSON object with one string member, "clientSecret", and
 * PaymentClientSecretDTO.PaymentClientSecretAttributes. fromJson walks the object's names against
 * options and rejects a secret that is absent or null, while toJson writes the single member back.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PaymentClientSecretDTO_PaymentClientSecretAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentClientSecretDTO.PaymentClientSecretAttributes>() {
  /**
   * Index 0 in this list is the branch number fromJson switches on, so a new key must be appended
   * here and given a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientSecret")

  private val clientSecretAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientSecret")

  override fun fromJson(reader: JsonReader): PaymentClientSecretDTO.PaymentClientSecretAttributes {
    var clientSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "clientSecret" key overwrites the earlier value, so the last one wins.
        0 -> clientSecret = clientSecretAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret", "clientSecret", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so an object with no "clientSecret" key fails here with a
    // missing-property error instead of producing a null field.
    return PaymentClientSecretDTO.PaymentClientSecretAttributes(
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "clientSecret", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentClientSecretDTO.PaymentClientSecretAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientSecret")
    clientSecretAdapter.toJson(writer, value_.clientSecret)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentClientSecretDTO.PaymentClientSecretAttributes)"
}
