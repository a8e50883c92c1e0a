/*
 * Converts invoice attributes between JSON objects and InvoiceAttributes, gathering fields in any
 * order into local holders and checking required ones only after the object closes. The nested
 * payment data is handed to a PaymentData adapter taken from the Moshi instance, so the two
 * adapters together cover the whole attribute object.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.rentalhistory.data.dto.InvoiceDTO.InvoiceAttributes
import com.aldenor.rentalhistory.data.dto.InvoiceDTO.InvoiceAttributes.PaymentData

class InvoiceDTO_InvoiceAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceDTO.InvoiceAttributes>() {
  /**
   * Option indexes 0 and 1 match the branches in fromJson, so reordering these names means
   * reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("invoiceNumber", "paymentData")

  private val invoiceNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "invoiceNumber")

  private val paymentDataAdapter: JsonAdapter<PaymentData?>
      = moshi.adapter(PaymentData::class.java, emptySet(), "paymentData")

  /**
   * An explicit JSON null for invoiceNumber fails at once with unexpectedNull, while an absent key
   * fails after endObject with missingProperty. paymentData may be null or missing. Unknown pairs
   * are skipped, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): InvoiceAttributes {
    var invoiceNumber: String? = null
    var paymentData: PaymentData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> invoiceNumber = invoiceNumberAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("invoiceNumber", "invoiceNumber", reader)
        1 -> paymentData = paymentDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvoiceAttributes(
        invoiceNumber = invoiceNumber ?: throw Util.missingProperty("invoiceNumber", "invoiceNumber", reader),
        paymentData = paymentData
    )
  }

  /**
   * A null argument throws instead of writing JSON null. Both names are always written, and a null
   * paymentData is passed to the nested adapter as is.
   */
  override fun toJson(writer: JsonWriter, attributes: InvoiceAttributes?) {
    if (attributes == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceNumber")
    invoiceNumberAdapter.toJson(writer, attributes.invoiceNumber)
    writer.name("paymentData")
    paymentDataAdapter.toJson(writer, attributes.paymentData)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("InvoiceDTO.InvoiceAttributes").append(')')
  }
}
