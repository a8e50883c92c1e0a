/*
 * Reads and writes InvoiceDTO as a JSON object with attributes and id keys. It takes the
 * attributes adapter from Moshi, so the nested invoice number and payment data are handled there.
 * Both keys are required on read, and writing a null InvoiceDTO throws.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvoiceDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvoiceDTO>() {
  /**
   * Index 0 in fromJson maps to "attributes" and index 1 to "id", so the branches must follow this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attributes", "id")

  private val attributesAdapter: JsonAdapter<InvoiceDTO.InvoiceAttributes> =
      moshi.adapter<InvoiceDTO.InvoiceAttributes>(InvoiceDTO.InvoiceAttributes::class.java, emptySet(), "attributes")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(InvoiceDTO)"

  override fun fromJson(reader: JsonReader): InvoiceDTO {
    var _attributes: InvoiceDTO.InvoiceAttributes? = null
    var _id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        // A JSON null for id throws unexpectedNull here, and so does a null for attributes. A key
        // that is absent is caught later by missingProperty.
        1 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"42"} with no attributes fails with missingProperty for attributes, while
    // extra keys beside these two are skipped.
    return InvoiceDTO(
        attributes = _attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        id = _id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, dto: InvoiceDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, dto.attributes)
    writer.name("id")
    stringAdapter.toJson(writer, dto.id)
    writer.endObject()
  }
}
