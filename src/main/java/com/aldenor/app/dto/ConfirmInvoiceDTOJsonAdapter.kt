/*
 * Converts ConfirmInvoiceDTO to and from a JSON object whose only key, "paymentData", holds a
 * nested object that the PaymentData adapter supplied by Moshi reads and writes.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ConfirmInvoiceDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConfirmInvoiceDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentData")

  /**
   * Resolved once at construction; Moshi throws there if it has no adapter for PaymentData.
   */
  private val paymentDataAdapter: JsonAdapter<ConfirmInvoiceDTO.PaymentData> = moshi.adapter(ConfirmInvoiceDTO.PaymentData::class.java, emptySet(), "paymentData")

  override fun fromJson(reader: JsonReader): ConfirmInvoiceDTO {
    var paymentData: ConfirmInvoiceDTO.PaymentData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null paymentData fails at once, while any other key is skipped.
        0 -> paymentData = paymentDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentData", "paymentData", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without paymentData, including {}, throws here only after the whole object has
    // been consumed.
    return ConfirmInvoiceDTO(
        paymentData = paymentData ?: throw Util.missingProperty("paymentData", "paymentData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfirmInvoiceDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentData")
    paymentDataAdapter.toJson(writer, value_.paymentData)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConfirmInvoiceDTO)"
}
