/*
 * Reads and writes a single ordered article as a JSON object that holds only articleId, and skips
 * any other name when reading.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderRequestDTO_OrderedArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderRequestDTO.OrderedArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articleId")

  private val articleIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "articleId")

  /**
   * Capacity 52 matches the output length: 21 for the prefix, 30 for
   * OrderRequestDTO.OrderedArticle and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("OrderRequestDTO.OrderedArticle").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderRequestDTO.OrderedArticle {
    var articleId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id throws here and a missing id throws once the object is closed, so no
        // article is created without an id.
        0 -> articleId = articleIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleId", "articleId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderRequestDTO.OrderedArticle(
        articleId = articleId ?: throw
            Util.missingProperty("articleId", "articleId", reader)
    )
  }

  /**
   * Writes an object with the single articleId name, and a null article throws.
   */
  override fun toJson(writer: JsonWriter, article: OrderRequestDTO.OrderedArticle?) {
    if (article == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleId")
    articleIdAdapter.toJson(writer, article.articleId)
    writer.endObject()
  }
}
