/*
 * Converts InvoiceDTO.InvoiceAttributes.PaymentData to and from a JSON object with two required
 * string keys, paymentProvider and clientSecret. fromJson gathers them in any order, skips other
 * keys, and builds the object after endObject. toJson writes paymentProvider and then
 * clientSecret.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class InvoiceDTO_InvoiceAttributes_PaymentDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceDTO.InvoiceAttributes.PaymentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider", "clientSecret")

  private val paymentProviderAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentProvider")

  /**
   * A separate String adapter handles clientSecret; the string is stored as read, with no check
   * beyond being non-null.
   */
  private val clientSecretAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientSecret")

  override fun fromJson(reader: JsonReader): InvoiceDTO.InvoiceAttributes.PaymentData {
    var paymentProvider: String? = null
    var clientSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for either key throws here; an empty string is accepted.
        0 -> paymentProvider = paymentProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentProvider", "paymentProvider", reader)
        1 -> clientSecret = clientSecretAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret", "clientSecret", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"clientSecret":"s"}, paymentProvider is null, so the first check throws and
    // clientSecret is never examined.
    return InvoiceDTO.InvoiceAttributes.PaymentData(
        paymentProvider = paymentProvider ?: throw Util.missingProperty("paymentProvider", "paymentProvider", reader),
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "clientSecret", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvoiceDTO.InvoiceAttributes.PaymentData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProvider")
    paymentProviderAdapter.toJson(writer, value_.paymentProvider)
    writer.name("clientSecret")
    clientSecretAdapter.toJson(writer, value_.clientSecret)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(InvoiceDTO.InvoiceAttributes.PaymentData)"
}
