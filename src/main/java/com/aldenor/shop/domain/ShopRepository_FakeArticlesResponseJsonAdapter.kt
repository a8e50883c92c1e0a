/*
 * Reads and writes ShopRepository.FakeArticlesResponse as a JSON object with an "articles" list of
 * ArticleDTO.Attributes and an "originalPassDetails" string map. fromJson passes each value to its
 * own delegate adapter and records in a bit mask which keys were seen. It then builds the object
 * directly, or through a cached reflective constructor that fills defaults for missing keys.
 * toJson writes both fields in a fixed order.
 */
package com.aldenor.shop.domain

import com.aldenor.shop.data.dto.ArticleDTO
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShopRepository_FakeArticlesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShopRepository.FakeArticlesResponse>() {
  /**
   * selectName returns indexes in this order: 0 is "articles" and 1 is "originalPassDetails".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articles",
      "originalPassDetails")

  private val articlesAdapter: JsonAdapter<List<ArticleDTO.Attributes>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDTO.Attributes::class.java), emptySet(),
          "articles")

  private val originalPassDetailsAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
          "originalPassDetails")

  /**
   * Volatile so that a constructor found on one thread is visible to others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<ShopRepository.FakeArticlesResponse>? = null

  override fun fromJson(reader: JsonReader): ShopRepository.FakeArticlesResponse {
    var articles: List<ArticleDTO.Attributes>? = null
    var originalPassDetails: Map<String, String>? = null
    // Bit 0 tracks articles and bit 1 tracks originalPassDetails; a set bit means that key was not
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, so extra fields do not make
          // parsing fail.
          reader.skipValue()
        }
        0 -> {
          articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles", "articles",
              reader)
          // articles was read, so its default is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          originalPassDetails = originalPassDetailsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("originalPassDetails", "originalPassDetails", reader)
          // originalPassDetails was read, so its default is not needed
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing both bits gives 0xfffffffc. Example: a payload with only "articles" leaves
    // 0xfffffffe, so the mask constructor runs with originalPassDetails null and bit 1 set, and
    // the class uses its declared default.
    return if (mask0 == 0xfffffffc.toInt()) {
      ShopRepository.FakeArticlesResponse(
          articles = articles!!,
          originalPassDetails = originalPassDetails!!
      )
    } else {
      val localConstructor: Constructor<ShopRepository.FakeArticlesResponse> = this.cachedConstructor
          ?: ShopRepository.FakeArticlesResponse::class.java.getDeclaredConstructor(List::class.java, Map::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      localConstructor.newInstance(
          articles,
          originalPassDetails,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ShopRepository.FakeArticlesResponse?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("articles")
      articlesAdapter.toJson(writer, value.articles)
      writer.name("originalPassDetails")
      originalPassDetailsAdapter.toJson(writer, value.originalPassDetails)
      writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ShopRepository.FakeArticlesResponse").append(')')
      }
}
