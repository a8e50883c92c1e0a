/*
 * Converts a tier balance between a JSON object holding amount and currency strings and a
 * TierBalance value. fromJson walks the object once, fills locals by key index and skips unknown
 * keys. It builds the value only when both fields were found, and toJson writes amount before
 * currency.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseRideAttributes_Cost_TierBalanceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BaseRideAttributes.Cost.TierBalance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  /**
   * One String adapter serves both amount and currency.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amount")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("BaseRideAttributes.Cost.TierBalance").append(')')
      }

  override fun fromJson(reader: JsonReader): BaseRideAttributes.Cost.TierBalance {
    var amount: String? = null
    var currency: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both keys must hold non-null strings, and a JSON null for either throws an
        // unexpected-null error that names that key.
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
    // Repeated keys are not rejected, so the last value read wins. A key that never appeared
    // throws, so {"amount":"2.50"} fails for currency.
    return BaseRideAttributes.Cost.TierBalance(
        amount =
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency =
        currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  /**
   * Null input throws, as the message states, so nullable values must pass through a null-safe
   * wrapper before reaching this method.
   */
  override fun toJson(writer: JsonWriter, value_: BaseRideAttributes.Cost.TierBalance?) {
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
