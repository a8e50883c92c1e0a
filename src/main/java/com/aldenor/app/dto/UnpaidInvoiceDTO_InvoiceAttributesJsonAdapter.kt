/*
 * Converts UnpaidInvoiceDTO.InvoiceAttributes to and from JSON with a createdAt timestamp and a
 * nested total object. Neither field is parsed here. createdAt goes to the DateTime adapter the
 * Moshi instance provides, and total goes to the adapter for its Total type.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import org.joda.time.DateTime

class UnpaidInvoiceDTO_InvoiceAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnpaidInvoiceDTO.InvoiceAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("createdAt", "total")

  /**
   * The accepted createdAt format is set entirely by this looked-up DateTime adapter. If the
   * lookup fails, the failure surfaces when this adapter is constructed.
   */
  private val createdAtAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "createdAt")

  private val totalAdapter: JsonAdapter<UnpaidInvoiceDTO.InvoiceAttributes.Total> = moshi.adapter(UnpaidInvoiceDTO.InvoiceAttributes.Total::class.java, emptySet(), "total")

  override fun fromJson(reader: JsonReader): UnpaidInvoiceDTO.InvoiceAttributes {
    var createdAt: DateTime? = null
    var total: UnpaidInvoiceDTO.InvoiceAttributes.Total? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null createdAt throws here, before total is read if total comes later in the
        // input.
        0 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
        1 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnpaidInvoiceDTO.InvoiceAttributes(
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnpaidInvoiceDTO.InvoiceAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createdAt")
    // createdAt is written back through the same delegate, so its output format matches what that
    // adapter produces.
    createdAtAdapter.toJson(writer, value_.createdAt)
    writer.name("total")
    totalAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UnpaidInvoiceDTO.InvoiceAttributes)"
}
