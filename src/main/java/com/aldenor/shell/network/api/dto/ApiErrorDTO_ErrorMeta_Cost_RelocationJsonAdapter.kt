/*
 * Converts a Relocation cost between a JSON object and its two string fields, amount and currency.
 * fromJson walks the object once, skipping any other key and keeping the last value seen for each
 * of these keys. It checks both fields only after the object is closed. toJson always writes both
 * keys in the same order.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ApiErrorDTO_ErrorMeta_Cost_RelocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiErrorDTO.ErrorMeta.Cost.Relocation>() {
  /**
   * Key order here fixes the indexes selectName returns: 0 is amount and 1 is currency.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amount")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ApiErrorDTO.ErrorMeta.Cost.Relocation")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): ApiErrorDTO.ErrorMeta.Cost.Relocation {
    var amount: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        amount = stringAdapter.fromJson(reader)
        // An explicit JSON null is rejected at once, unlike an absent key, which is caught only
        // after endObject.
        if (amount == null) {
          throw Util.unexpectedNull("amount", "amount", reader)
        }
      }
      1 -> {
        currency = stringAdapter.fromJson(reader)
        if (currency == null) {
          throw Util.unexpectedNull("currency", "currency", reader)
        }
      }
      else -> continue
      }
    }
    reader.endObject()
    if (amount == null) {
      throw Util.missingProperty("amount", "amount", reader)
    }
    // For example {"amount":"12.50"} passes the amount check but fails here, since currency never
    // appeared.
    if (currency == null) {
      throw Util.missingProperty("currency", "currency", reader)
    }
    return ApiErrorDTO.ErrorMeta.Cost.Relocation(
        amount = amount,
        currency = currency,
      )
  }

  override fun toJson(writer: JsonWriter, value_: ApiErrorDTO.ErrorMeta.Cost.Relocation?) {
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
