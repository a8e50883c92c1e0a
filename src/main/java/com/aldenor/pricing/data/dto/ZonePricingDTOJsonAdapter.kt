/*
 * Reads and writes ZonePricingDTO as a JSON object whose only recognized key is attributes. That
 * value is handed to the ZonePricingAttributes adapter obtained from the same Moshi instance.
 * Every other key is skipped, so the DTO keeps only the attributes part of a larger body.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZonePricingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZonePricingDTO>() {

  /**
   * With a single name, selectName returns 0 for attributes and -1 for anything else.
   */
  val options: JsonReader.Options = JsonReader.Options.of("attributes")

  val attributesAdapter: JsonAdapter<ZonePricingDTO.ZonePricingAttributes> =
      moshi.adapter<ZonePricingDTO.ZonePricingAttributes>(
      ZonePricingDTO.ZonePricingAttributes::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(ZonePricingDTO)"

  override fun fromJson(reader: JsonReader): ZonePricingDTO {
    reader.beginObject()
    var attributes: ZonePricingDTO.ZonePricingAttributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          attributes = attributesAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key is discarded together with its value, however deeply that value is
          // nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ZonePricingDTO(
        attributes = attributes
    )
  }

  override fun toJson(writer: JsonWriter, value: ZonePricingDTO?) {
    // Null is refused before any output is written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
