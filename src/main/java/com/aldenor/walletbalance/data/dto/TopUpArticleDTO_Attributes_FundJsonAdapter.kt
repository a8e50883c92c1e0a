/*
 * Reads and writes one fund entry of a top-up article as a JSON object with defaultFund and
 * bonusFund strings and an integer validForDays. Parsing accepts the keys in any order and skips
 * unknown ones. It rejects an explicit null as soon as it is read and rejects a missing key after
 * the object closes.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TopUpArticleDTO_Attributes_FundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopUpArticleDTO.Attributes.Fund>() {

  /**
   * Indices 0, 1 and 2 from selectName follow this name order, so they must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("defaultFund", "bonusFund",
      "validForDays")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultFund")

  /**
   * Moshi's Int adapter needs a whole JSON number within Int range, so 30 is accepted while 30.5
   * fails.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "validForDays")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("TopUpArticleDTO.Attributes.Fund").append(')') }

  override fun fromJson(reader: JsonReader): TopUpArticleDTO.Attributes.Fund {
    reader.beginObject()
    var defaultFund: String? = null
    var bonusFund: String? = null
    // Kept as a nullable Int so that an absent key can be told apart from a real value of 0.
    var validForDays: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> defaultFund = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultFund",
                "defaultFund", reader)
        1 -> bonusFund = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusFund",
                "bonusFund", reader)
        2 -> validForDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validForDays",
                "validForDays", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopUpArticleDTO.Attributes.Fund(
        defaultFund = defaultFund ?: throw Util.missingProperty("defaultFund", "defaultFund",
            reader),
        bonusFund = bonusFund ?: throw Util.missingProperty("bonusFund", "bonusFund", reader),
        validForDays = validForDays ?: throw Util.missingProperty("validForDays", "validForDays",
            reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null, so callers holding a nullable Fund must
   * wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: TopUpArticleDTO.Attributes.Fund?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaultFund")
    stringAdapter.toJson(writer, value_.defaultFund)
    writer.name("bonusFund")
    stringAdapter.toJson(writer, value_.bonusFund)
    writer.name("validForDays")
    intAdapter.toJson(writer, value_.validForDays)
    writer.endObject()
  }
}
