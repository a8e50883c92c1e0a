/*
 * Reads and writes ConfirmInvoiceDTO as a JSON object with one paymentData key. The nested object
 * goes to the PaymentData adapter obtained from Moshi, and a missing or null paymentData fails the
 * read.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfirmInvoiceDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfirmInvoiceDTO>() {
  /**
   * selectName returns the position of the key in this list, so branch 0 in fromJson means
   * "paymentData".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentData")

  private val paymentDataAdapter: JsonAdapter<ConfirmInvoiceDTO.PaymentData> =
      moshi.adapter<ConfirmInvoiceDTO.PaymentData>(ConfirmInvoiceDTO.PaymentData::class.java, emptySet(), "paymentData")

  override fun toString(): String = "GeneratedJsonAdapter(ConfirmInvoiceDTO)"

  override fun fromJson(reader: JsonReader): ConfirmInvoiceDTO {
    var _paymentData: ConfirmInvoiceDTO.PaymentData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If paymentData appears twice, the later value overwrites the earlier one.
        0 -> _paymentData = paymentDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentData", "paymentData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject, so an object with no paymentData key throws
    // missingProperty rather than unexpectedNull.
    return ConfirmInvoiceDTO(
        paymentData = _paymentData ?: throw Util.missingProperty("paymentData", "paymentData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, dto: ConfirmInvoiceDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentData")
    paymentDataAdapter.toJson(writer, dto.paymentData)
    writer.endObject()
  }
}
