/*
 * Converts OrderRequestDTO to and from JSON with Moshi, handing each field to an adapter for its
 * type that is built once in the constructor. Reading walks the object's names, matches them
 * against a fixed option list and keeps values in local variables, then builds the DTO only after
 * the object ends, so a missing required field is caught last. Writing emits all four names in a
 * fixed order.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import payment.PaymentType

class OrderRequestDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderRequestDTO>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderedArticles",
      "zoneId", "paymentData", "paymentType")

  private val orderedArticlesAdapter: JsonAdapter<List<OrderRequestDTO.OrderedArticle>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderRequestDTO.OrderedArticle::class.java), emptySet(), "orderedArticles")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "zoneId")

  private val paymentDataAdapter: JsonAdapter<OrderRequestDTO.PaymentData> =
      moshi.adapter(OrderRequestDTO.PaymentData::class.java, emptySet(), "paymentData")

  private val paymentTypeAdapter: JsonAdapter<PaymentType> =
      moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")

  /**
   * Capacity 37 is exactly the length of the result: 21 for the prefix, 15 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OrderRequestDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderRequestDTO {
    var orderedArticles: List<OrderRequestDTO.OrderedArticle>? = null
    var zoneId: String? = null
    var paymentData: OrderRequestDTO.PaymentData? = null
    var paymentType: PaymentType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once, while an absent field is only
        // caught when the DTO is built.
        0 -> orderedArticles = orderedArticlesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("orderedArticles", "orderedArticles", reader)
        1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("zoneId", "zoneId", reader)
        // paymentData and paymentType accept null or absence without error.
        2 -> paymentData = paymentDataAdapter.fromJson(reader)
        3 -> paymentType = paymentTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderRequestDTO(
        orderedArticles = orderedArticles ?: throw
            Util.missingProperty("orderedArticles", "orderedArticles", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        paymentData = paymentData,
        paymentType = paymentType
    )
  }

  /**
   * A null DTO is refused outright, so callers that may hold null must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, dto: OrderRequestDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderedArticles")
    orderedArticlesAdapter.toJson(writer, dto.orderedArticles)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, dto.zoneId)
    writer.name("paymentData")
    paymentDataAdapter.toJson(writer, dto.paymentData)
    writer.name("paymentType")
    paymentTypeAdapter.toJson(writer, dto.paymentType)
    writer.endObject()
  }
}
