/*
 * Converts InvoiceDTO.InvoiceAttributes to and from JSON, where invoiceNumber is a required string
 * and paymentData is an optional nested object. Unlike invoiceNumber, paymentData is never
 * checked, so it may be null after parsing.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class InvoiceDTO_InvoiceAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceDTO.InvoiceAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invoiceNumber", "paymentData")

  private val invoiceNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "invoiceNumber")

  /**
   * Typed as nullable because its result is stored without a null check.
   */
  private val paymentDataAdapter: JsonAdapter<InvoiceDTO.InvoiceAttributes.PaymentData?> = moshi.adapter(InvoiceDTO.InvoiceAttributes.PaymentData::class.java, emptySet(), "paymentData")

  override fun fromJson(reader: JsonReader): InvoiceDTO.InvoiceAttributes {
    var invoiceNumber: String? = null
    var paymentData: InvoiceDTO.InvoiceAttributes.PaymentData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> invoiceNumber = invoiceNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceNumber", "invoiceNumber", reader)
        // An absent key and an explicit null both leave paymentData null, and neither raises an
        // error.
        1 -> paymentData = paymentDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only invoiceNumber can throw here; {"invoiceNumber":"A1"} yields attributes with a null
    // paymentData.
    return InvoiceDTO.InvoiceAttributes(
        invoiceNumber = invoiceNumber ?: throw Util.missingProperty("invoiceNumber", "invoiceNumber", reader),
        paymentData = paymentData
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvoiceDTO.InvoiceAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceNumber")
    invoiceNumberAdapter.toJson(writer, value_.invoiceNumber)
    // The key is always written; a null value is passed on to the nested adapter, so how it
    // appears depends on that adapter and on the writer's settings.
    writer.name("paymentData")
    paymentDataAdapter.toJson(writer, value_.paymentData)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(InvoiceDTO.InvoiceAttributes)"
}
