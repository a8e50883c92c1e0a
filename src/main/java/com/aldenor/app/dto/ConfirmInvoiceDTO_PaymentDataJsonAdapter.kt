/*
 * Converts ConfirmInvoiceDTO.PaymentData to and from a JSON object with two required string keys,
 * paymentProvider and paymentIntentId. fromJson collects both into nullable locals in any key
 * order and checks for absence only after endObject. toJson always writes paymentProvider first.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ConfirmInvoiceDTO_PaymentDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConfirmInvoiceDTO.PaymentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider", "paymentIntentId")

  private val paymentProviderAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentProvider")

  /**
   * A second String adapter is fetched for paymentIntentId; both come from the same Moshi instance
   * and target the same type.
   */
  private val paymentIntentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentIntentId")

  override fun fromJson(reader: JsonReader): ConfirmInvoiceDTO.PaymentData {
    var paymentProvider: String? = null
    var paymentIntentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Either key set to null throws at once; an empty string passes, since only null is
        // rejected.
        0 -> paymentProvider = paymentProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentProvider", "paymentProvider", reader)
        1 -> paymentIntentId = paymentIntentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentIntentId", "paymentIntentId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are missing, the error names paymentProvider, the first one checked.
    return ConfirmInvoiceDTO.PaymentData(
        paymentProvider = paymentProvider ?: throw Util.missingProperty("paymentProvider", "paymentProvider", reader),
        paymentIntentId = paymentIntentId ?: throw Util.missingProperty("paymentIntentId", "paymentIntentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfirmInvoiceDTO.PaymentData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProvider")
    paymentProviderAdapter.toJson(writer, value_.paymentProvider)
    writer.name("paymentIntentId")
    paymentIntentIdAdapter.toJson(writer, value_.paymentIntentId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConfirmInvoiceDTO.PaymentData)"
}
