/*
 * Reads and writes TermsAndConditionsAcceptedResponseDTO as JSON through Moshi. Field values go to
 * delegate adapters created once in the constructor, and the attributes object is parsed by
 * whatever adapter Moshi supplies for TermsAndConditionsAcceptedResponseAttributes. The id and
 * attributes fields must be present and non-null, while type may be absent or null.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsAndConditionsAcceptedResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TermsAndConditionsAcceptedResponseDTO>() {
  /**
   * The index order matches the when branches in fromJson: 0 is type, 1 is id and 2 is attributes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  private val typeAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val attributesAdapter: JsonAdapter<TermsAndConditionsAcceptedResponseAttributes> =
      moshi.adapter(TermsAndConditionsAcceptedResponseAttributes::class.java, emptySet(),
      "attributes")

  override fun fromJson(reader: JsonReader): TermsAndConditionsAcceptedResponseDTO {
    var type: String? = null
    var id: String? = null
    var attributes: TermsAndConditionsAcceptedResponseAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader)
        // Explicit nulls for id or attributes throw here, but missing keys throw only after
        // endObject, in the constructor call below.
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> attributes = attributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are discarded together with their values, however deeply those
          // values are nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TermsAndConditionsAcceptedResponseDTO(
        type = type,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TermsAndConditionsAcceptedResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * The capacity is 59, which is 21 for the prefix, 37 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("TermsAndConditionsAcceptedResponseDTO")
      .append(')') }
}
