/*
 * Converts one article promotion between JSON and its Kotlin form. id and type are required, while
 * discountGrossPrice and discountPercentage are optional. fromJson collects the keys into locals,
 * skips any unknown ones, then checks the two required keys before building the object. toJson
 * writes all four keys in the same order as options.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.PromotionType

class `ArticleDTO_Attributes_ArticlePromotionJsonAdapter`(moshi: `Moshi`) :
      `JsonAdapter`<`ArticleDTO`.`Attributes`.`ArticlePromotion`>() {
  private val options: `JsonReader`.`Options` = `JsonReader`.`Options`.of("id", "type",
      "discountGrossPrice", "discountPercentage")

  private val stringAdapter: `JsonAdapter`<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeAdapter: `JsonAdapter`<`PromotionType`> = moshi.adapter(`PromotionType`::class.java,
      emptySet(), "type")

  private val discountGrossPriceAdapter:
      `JsonAdapter`<`ArticleDTO`.`Attributes`.`PriceGross`> =
      moshi.adapter(`ArticleDTO`.`Attributes`.`PriceGross`::class.java, emptySet(),
      "discountGrossPrice")

  private val discountPercentageAdapter: `JsonAdapter`<String> = moshi.adapter(String::class.java,
      emptySet(), "discountPercentage")

  override fun `fromJson`(reader: `JsonReader`): `ArticleDTO`.`Attributes`.`ArticlePromotion` {
    reader.beginObject()

    var id: String? = null
    var type: `PromotionType`? = null
    var discountGrossPrice: `ArticleDTO`.`Attributes`.`PriceGross`? = null
    var discountPercentage: String? = null
    while (reader.hasNext()) {
      // Indices follow the options order: 0 id, 1 type, 2 discountGrossPrice, 3
      // discountPercentage. A JSON null for id or type fails here at once.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("id", "id", reader)

        1 -> type = typeAdapter.fromJson(reader) ?: throw `Util`.unexpectedNull("type", "type", reader)
        // The two discount fields are stored without a null check, so a promotion can carry a
        // price, a percentage, both or neither. For example, {"id":"p","type":...} with neither
        // discount still parses.
        2 -> discountGrossPrice = discountGrossPriceAdapter.fromJson(reader)
        3 -> discountPercentage = discountPercentageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (id == null) {
      throw `Util`.missingProperty("id", "id", reader)
    }
    // These checks run after the object is closed. A missing id is reported before a missing type.
    if (type == null) {
      throw `Util`.missingProperty("type", "type", reader)
    }
    return `ArticleDTO`.`Attributes`.`ArticlePromotion`(
        id = id,
        type = type,
        discountGrossPrice = discountGrossPrice,
        discountPercentage = discountPercentage
    )
  }

  override fun `toJson`(writer: `JsonWriter`,
      promotion: `ArticleDTO`.`Attributes`.`ArticlePromotion`?) {
    if (promotion == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, promotion.id)
    writer.name("type")
    typeAdapter.toJson(writer, promotion.type)
    writer.name("discountGrossPrice")
    discountGrossPriceAdapter.toJson(writer, promotion.discountGrossPrice)
    writer.name("discountPercentage")
    discountPercentageAdapter.toJson(writer, promotion.discountPercentage)
    writer.endObject()
  }

  /**
   * The capacity 60 is the exact length of the result: 21 for the prefix, 38 for the dotted type
   * name and 1 for the bracket.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.ArticlePromotion").append(')')
  }
}
