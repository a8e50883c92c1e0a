/*
 * Maps a cost total between a JSON object and a Total value. Amount and currency must both be
 * present as non-null strings, extra keys are ignored, and writing emits amount, then currency,
 * inside one object.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseRideAttributes_Cost_TotalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BaseRideAttributes.Cost.Total>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amount")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BaseRideAttributes.Cost.Total").append(')') }

  override fun fromJson(reader: JsonReader): BaseRideAttributes.Cost.Total {
    var amount: String? = null
    var currency: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is amount and 1 is currency, following the options order. Index -1 means a key
        // outside that list, and both its name and its value are skipped.
        0 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked only after the whole object is consumed, so a missing currency is
    // reported even when amount was read successfully.
    return BaseRideAttributes.Cost.Total(
        amount =
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency =
        currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  /**
   * Writing needs a non-null value, and the two strings are written without any reformatting.
   */
  override fun toJson(writer: JsonWriter, value_: BaseRideAttributes.Cost.Total?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
