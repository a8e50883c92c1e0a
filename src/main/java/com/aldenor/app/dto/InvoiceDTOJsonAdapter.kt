/*
 * Converts InvoiceDTO to and from a JSON object with a nested attributes object and a string id,
 * both required. Nested decoding and encoding go through the InvoiceAttributes adapter that Moshi
 * supplies.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class InvoiceDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceDTO>() {
  /**
   * attributes is index 0 and id is index 1, matching the order in which toJson writes them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attributes", "id")

  private val attributesAdapter: JsonAdapter<InvoiceDTO.InvoiceAttributes> = moshi.adapter(InvoiceDTO.InvoiceAttributes::class.java, emptySet(), "attributes")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): InvoiceDTO {
    var attributes: InvoiceDTO.InvoiceAttributes? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for either key throws during the loop rather than at construction time.
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With neither key present, the error names attributes, the first argument checked.
    return InvoiceDTO(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvoiceDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(InvoiceDTO)"
}
