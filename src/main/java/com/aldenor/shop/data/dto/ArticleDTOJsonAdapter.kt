/*
 * Reads and writes the top-level article object as JSON with two keys, an id string and an
 * attributes object, and hands each value to an adapter taken from the Moshi instance given at
 * construction. fromJson fills local slots while walking the keys, then checks that both keys were
 * present before it builds the result. toJson writes both keys in a fixed order.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class `ArticleDTOJsonAdapter`(moshi: `Moshi`) : `JsonAdapter`<`ArticleDTO`>() {
  private val options: `JsonReader`.`Options` = `JsonReader`.`Options`.of("id", "attributes")

  private val stringAdapter: `JsonAdapter`<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val attributesAdapter: `JsonAdapter`<`ArticleDTO`.`Attributes`> =
      moshi.adapter(`ArticleDTO`.`Attributes`::class.java, emptySet(), "attributes")

  override fun `fromJson`(reader: `JsonReader`): `ArticleDTO` {
    reader.beginObject()

    var id: String? = null
    var attributes: `ArticleDTO`.`Attributes`? = null
    while (reader.hasNext()) {
      // selectName gives the key's position in options, so 0 is id and 1 is attributes. Any other
      // key gives -1, and its name and value are skipped so extra fields do not fail parsing. A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("id", "id", reader)

        1 -> attributes =
            attributesAdapter.fromJson(reader) ?: throw `Util`.unexpectedNull("attributes", "attributes",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject. A JSON null fails at once with unexpectedNull,
    // while an absent key fails here with missingProperty.
    if (id == null) {
      throw `Util`.missingProperty("id", "id", reader)
    }
    if (attributes == null) {
      throw `Util`.missingProperty("attributes", "attributes", reader)
    }
    return `ArticleDTO`(
        id = id,
        attributes = attributes
    )
  }

  override fun `toJson`(writer: `JsonWriter`, dto: `ArticleDTO`?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, dto.id)
    writer.name("attributes")
    attributesAdapter.toJson(writer, dto.attributes)
    writer.endObject()
  }

  /**
   * The capacity 32 is the exact length of the text built: 21 characters for the prefix, 10 for
   * the name and 1 for the bracket.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ArticleDTO").append(')')
  }
}
