/*
 * Reads and writes TopUpArticleDTO as a JSON object with keys id and attributes. The id goes
 * through a String adapter and the nested object goes through the Attributes adapter, both taken
 * from the same Moshi instance. Parsing collects both fields in any key order and skips unknown
 * keys. The DTO is built only after the object has closed.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TopUpArticleDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopUpArticleDTO>() {

  /**
   * The order of names here fixes the indices selectName returns: 0 for id, 1 for attributes and
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val attributesAdapter: JsonAdapter<TopUpArticleDTO.Attributes> =
      moshi.adapter(TopUpArticleDTO.Attributes::class.java, emptySet(), "attributes")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TopUpArticleDTO").append(')') }

  override fun fromJson(reader: JsonReader): TopUpArticleDTO {
    reader.beginObject()
    var id: String? = null
    var attributes: TopUpArticleDTO.Attributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> attributes = attributesAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty, while an explicit JSON null
    // already failed during the loop with unexpectedNull.
    return TopUpArticleDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopUpArticleDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
