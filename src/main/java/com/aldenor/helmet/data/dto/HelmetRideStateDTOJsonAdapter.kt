/*
 * Converts HelmetRideStateDTO to and from a JSON object with type, id and attributes keys. Reading
 * matches each key against options by index. It sends string keys to one shared String adapter and
 * attributes to the HelmetRideStateResponseAttribute adapter, skips unknown keys, and then
 * requires all three. Writing emits the same three keys in a fixed order.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [HelmetRideStateDTO].
 */
internal class HelmetRideStateDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HelmetRideStateDTO>() {

  /**
   * This order sets the indices used in fromJson: 0 type, 1 id, 2 attributes.
   */
  private val options = JsonReader.Options.of(
    "type",
    "id",
    "attributes"
  )

  private val stringAdapter = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "type"
  )
  private val attributeAdapter = moshi.adapter<HelmetRideStateResponseAttribute>(
    HelmetRideStateResponseAttribute::class.java,
    emptySet(),
    "attributes"
  )

  override fun fromJson(reader: JsonReader): HelmetRideStateDTO {
    var type: String? = null
    var id: String? = null
    var attributes: HelmetRideStateResponseAttribute? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for an unknown name; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once here, whereas an absent key fails only after the
        // object ends.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "type", "type", reader
        )
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> attributes = attributeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "attributes", "attributes", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":"x","id":"1"} throws missingProperty for attributes.
    return HelmetRideStateDTO(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      id = id ?: throw Util.missingProperty("id", "id", reader),
      attributes = attributes ?: throw Util.missingProperty(
        "attributes", "attributes", reader
      )
    )
  }

  override fun toJson(writer: JsonWriter, dto: HelmetRideStateDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, dto.type)
    writer.name("id")
    stringAdapter.toJson(writer, dto.id)
    writer.name("attributes")
    attributeAdapter.toJson(writer, dto.attributes)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for the class name and 1
   * for ')'.
   */
  override fun toString(): String =
    buildString(capacity = 40) { append("GeneratedJsonAdapter(").append("HelmetRideStateDTO").append(')') }
}
