/*
 * Reads and writes the top-level order response object: the id is a string and attributes is
 * passed to the Attributes adapter from the same Moshi instance. Both keys are required. An
 * explicit null throws unexpectedNull as soon as the key is read, and an absent key throws
 * missingProperty once the object ends. Other keys are skipped.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util

public class OrderResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val attributesAdapter: JsonAdapter<OrderResponseDTO.Attributes> = moshi.adapter<OrderResponseDTO.Attributes>(OrderResponseDTO.Attributes::class.java,
      emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): OrderResponseDTO {
    var id: String? = null
    var attributes: OrderResponseDTO.Attributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If id appears more than once, the last value wins, and a null in any occurrence fails
        // immediately.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
            "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The errors carry the reader's path, so a failure inside a larger document shows where this
    // object sat.
    return OrderResponseDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: OrderResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  /**
   * 38 is the exact length of the text: 21 for the prefix, 16 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrderResponseDTO").append(')')
    }
}
