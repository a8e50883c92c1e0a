/*
 * Reads and writes an InvoiceUrlDTO, whose only field, attributes, is an object handled by the
 * InvoiceUrlAttributes adapter from Moshi. Every other key is skipped. Both JSON null and an
 * absent attributes key throw, so a DTO returned by fromJson always carries attributes.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.rentalhistory.data.dto.InvoiceUrlDTO.InvoiceUrlAttributes

class InvoiceUrlDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceUrlDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<InvoiceUrlAttributes> =
      moshi.adapter(InvoiceUrlAttributes::class.java, emptySet(), "attributes")

  /**
   * When selectName finds no match it returns -1 without consuming the name. skipName then
   * skipValue drop the whole pair and leave the reader on the next key.
   */
  override fun fromJson(reader: JsonReader): InvoiceUrlDTO {
    var attributes: InvoiceUrlAttributes? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvoiceUrlDTO(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Produces {"attributes": {...}}, with the inner object written by the attributes adapter. A
   * null DTO throws instead of writing null.
   */
  override fun toJson(writer: JsonWriter, dto: InvoiceUrlDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, dto.attributes)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("InvoiceUrlDTO").append(')')
  }
}
