/*
 * Reads and writes PricingDTO as a JSON object with the keys id and attributes, handing the
 * attributes object to whichever adapter Moshi supplies for PricingAttributes.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PricingDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PricingDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val attributesAdapter: JsonAdapter<PricingDTO.PricingAttributes> =
      moshi.adapter(PricingDTO.PricingAttributes::class.java, emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): PricingDTO {
    var id: String? = null
    var attributes: PricingDTO.PricingAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index, so 0 means id and 1 means attributes; any other key
      // yields -1 and is skipped with its value.
      when (reader.selectName(this.options)) {
        0 -> id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> attributes = this.attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
            "attributes", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required: a null value throws unexpectedNull while reading, and a key never
    // seen throws missingProperty here after the object is closed.
    return PricingDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Writes the keys in the fixed order id then attributes; a null value is rejected rather than
   * written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: PricingDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value.id)
    writer.name("attributes")
    this.attributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(" + "PricingDTO" + ")"
}
