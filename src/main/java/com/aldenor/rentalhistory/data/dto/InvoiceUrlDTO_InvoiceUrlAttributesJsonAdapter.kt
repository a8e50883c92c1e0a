/*
 * Converts the url attribute object to and from JSON, where url is the single required string. The
 * value parsed here is what InvoiceUrlDTO keeps in its attributes field.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.rentalhistory.data.dto.InvoiceUrlDTO.InvoiceUrlAttributes

class InvoiceUrlDTO_InvoiceUrlAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceUrlAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * For {"url": "u", "extra": 1}, the extra pair is skipped and InvoiceUrlAttributes(url = "u") is
   * returned. {"url": null} throws unexpectedNull at once, and {} throws missingProperty after
   * endObject.
   */
  override fun fromJson(reader: JsonReader): InvoiceUrlAttributes {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvoiceUrlAttributes(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * Writes exactly one name, giving {"url": ...}. A null argument throws rather than producing
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, attributes: InvoiceUrlAttributes?) {
    if (attributes == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, attributes.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("InvoiceUrlDTO.InvoiceUrlAttributes").append(')')
  }
}
