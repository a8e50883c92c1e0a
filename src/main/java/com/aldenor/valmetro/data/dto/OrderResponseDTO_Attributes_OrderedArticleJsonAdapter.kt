/*
 * Reads and writes a single ordered article, an object whose one required key, articleId, is a
 * string. Unknown keys are skipped. An explicit null fails at once with unexpectedNull, and a
 * missing key fails with missingProperty after endObject.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util

public class OrderResponseDTO_Attributes_OrderedArticleJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderResponseDTO.Attributes.OrderedArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articleId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "articleId")

  public override fun fromJson(reader: JsonReader): OrderResponseDTO.Attributes.OrderedArticle {
    var articleId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With only one name in options, selectName returns just 0 or -1.
      when (reader.selectName(options)) {
        0 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
            "articleId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderResponseDTO.Attributes.OrderedArticle(
        articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader)
    )
  }

  /**
   * Produces the same one-key shape that fromJson accepts, so a round trip keeps articleId
   * unchanged.
   */
  public override fun toJson(writer: JsonWriter, value: OrderResponseDTO.Attributes.OrderedArticle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleId")
    stringAdapter.toJson(writer, value.articleId)
    writer.endObject()
  }

  /**
   * 64 is the exact length of the text: 21 for the prefix, 42 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("OrderResponseDTO.Attributes.OrderedArticle").append(')')
    }
}
