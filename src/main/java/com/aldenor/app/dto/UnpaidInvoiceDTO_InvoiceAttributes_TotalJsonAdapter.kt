/*
 * Reads and writes UnpaidInvoiceDTO.InvoiceAttributes.Total, a JSON object with one field, gross.
 * That field is a nested object delegated to the Gross adapter Moshi provides.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UnpaidInvoiceDTO_InvoiceAttributes_TotalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnpaidInvoiceDTO.InvoiceAttributes.Total>() {
  /**
   * With a single name, selectName returns 0 for gross and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gross")

  private val grossAdapter: JsonAdapter<UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross> = moshi.adapter(UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross::class.java, emptySet(), "gross")

  override fun fromJson(reader: JsonReader): UnpaidInvoiceDTO.InvoiceAttributes.Total {
    var gross: UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null gross throws now. An object with no gross key at all reaches the missingProperty
        // check after endObject.
        0 -> gross = grossAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gross", "gross", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnpaidInvoiceDTO.InvoiceAttributes.Total(
        gross = gross ?: throw Util.missingProperty("gross", "gross", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnpaidInvoiceDTO.InvoiceAttributes.Total?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gross")
    // The output always has exactly the one gross field.
    grossAdapter.toJson(writer, value_.gross)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UnpaidInvoiceDTO.InvoiceAttributes.Total)"
}
