/*
 * Reads and writes a PriceGross as a JSON object with two required string fields, "amount" and
 * "currency", through one shared string adapter. fromJson matches each name against the options
 * table, keeps the last value seen for each known name and skips unknown names. It builds the
 * result only after the object is closed, and fails if either field never appeared. toJson writes
 * both fields in a fixed order.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.aldenor.walletbalance.data.dto.TopUpArticleDTO.Attributes.PriceGross

class TopUpArticleDTO_Attributes_PriceGrossJsonAdapter(moshi: Moshi) : JsonAdapter<PriceGross>() {
  /**
   * The order here decides the when branches: 0 is "amount" and 1 is "currency", while -1 stands
   * for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "amount")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("TopUpArticleDTO.Attributes.PriceGross").append(')') }

  override fun fromJson(reader: JsonReader): PriceGross {
    var amount: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for either field fails at once, before the rest of the object is read.
        0 -> amount = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
            reader)
        1 -> currency = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PriceGross(
        amount = amount ?: throw missingProperty("amount", "amount", reader),
        currency = currency ?: throw missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PriceGross?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    this.stringAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    this.stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
