/*
 * Maps payment data objects to and from JSON, with paymentProvider and clientSecret required and
 * paymentId optional. fromJson collects the three fields into nullable locals while scanning keys.
 * Once the object ends, it builds PaymentData and raises missingProperty for any required field
 * that never appeared. toJson writes all three names in fixed order and hands each value to its
 * own adapter. The provider is read through whatever adapter Moshi supplies for
 * ApiErrorDTO.PaymentProvider.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.rentalhistory.data.dto.InvoiceDTO.InvoiceAttributes.PaymentData
import com.aldenor.shell.network.api.dto.ApiErrorDTO.PaymentProvider

class InvoiceDTO_InvoiceAttributes_PaymentDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceDTO.InvoiceAttributes.PaymentData>() {
  /**
   * Indexes 0, 1 and 2 select the matching when branches in fromJson, so this order must stay
   * aligned with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider", "paymentId", "clientSecret")

  private val paymentProviderAdapter: JsonAdapter<PaymentProvider?>
      = moshi.adapter(PaymentProvider::class.java, emptySet(), "paymentProvider")

  private val paymentIdAdapter: JsonAdapter<String?>
      = moshi.adapter(String::class.java, emptySet(), "paymentId")

  private val clientSecretAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientSecret")

  /**
   * For example, {"paymentProvider": X, "clientSecret": "s"} yields a null paymentId.
   * {"clientSecret": null} throws unexpectedNull before the object is finished. A key outside the
   * three names is skipped together with its value, and a repeated key keeps its later value.
   */
  override fun fromJson(reader: JsonReader): PaymentData {
    var paymentProvider: PaymentProvider? = null
    var paymentId: String? = null
    var clientSecret: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paymentProvider = paymentProviderAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentProvider", "paymentProvider", reader)
        1 -> paymentId = paymentIdAdapter.fromJson(reader)
        2 -> clientSecret = clientSecretAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("clientSecret", "clientSecret", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentData(
        paymentProvider = paymentProvider ?: throw Util.missingProperty("paymentProvider", "paymentProvider", reader),
        paymentId = paymentId,
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "clientSecret", reader)
    )
  }

  /**
   * A null argument throws rather than writing JSON null, so callers that need null must wrap the
   * adapter with nullSafe. paymentId is written even when it is null.
   */
  override fun toJson(writer: JsonWriter, data: PaymentData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProvider")
    paymentProviderAdapter.toJson(writer, data.paymentProvider)
    writer.name("paymentId")
    paymentIdAdapter.toJson(writer, data.paymentId)
    writer.name("clientSecret")
    clientSecretAdapter.toJson(writer, data.clientSecret)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(").append("InvoiceDTO.InvoiceAttributes.PaymentData").append(')')
  }
}
