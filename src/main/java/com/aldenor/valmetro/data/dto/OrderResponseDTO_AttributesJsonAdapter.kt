/*
 * Reads and writes the attributes object of an order response. orderedArticles is required and is
 * parsed as a List of OrderedArticle through a parameterized adapter that passes each element to
 * the OrderedArticle adapter. oneOffClientToken may be null or absent. Unknown keys are skipped
 * without error.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OrderResponseDTO_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderResponseDTO.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderedArticles",
      "oneOffClientToken")

  /**
   * Types.newParameterizedType builds the List<OrderedArticle> type, so Moshi supplies a
   * collection adapter for that element type rather than for a raw List.
   */
  private val orderedArticlesAdapter: JsonAdapter<List<OrderResponseDTO.Attributes.OrderedArticle>> =
      moshi.adapter<List<OrderResponseDTO.Attributes.OrderedArticle>>(Types.newParameterizedType(List::class.java,
      OrderResponseDTO.Attributes.OrderedArticle::class.java), emptySet(), "orderedArticles")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "oneOffClientToken")

  public override fun fromJson(reader: JsonReader): OrderResponseDTO.Attributes {
    var orderedArticles: List<OrderResponseDTO.Attributes.OrderedArticle>? = null
    var oneOffClientToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only a JSON null or a missing key
        // makes this field fail.
        0 -> orderedArticles = orderedArticlesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("orderedArticles", "orderedArticles", reader)
        1 -> oneOffClientToken = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderResponseDTO.Attributes(
        orderedArticles = orderedArticles ?: throw Util.missingProperty("orderedArticles",
            "orderedArticles", reader),
        oneOffClientToken = oneOffClientToken
    )
  }

  /**
   * The token's name is written even when it is null, and the writer decides whether that null
   * pair is emitted.
   */
  public override fun toJson(writer: JsonWriter, value: OrderResponseDTO.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderedArticles")
    orderedArticlesAdapter.toJson(writer, value.orderedArticles)
    writer.name("oneOffClientToken")
    stringAdapter.toJson(writer, value.oneOffClientToken)
    writer.endObject()
  }

  /**
   * 49 is the exact length of the text: 21 for the prefix, 27 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OrderResponseDTO.Attributes").append(')')
    }
}
