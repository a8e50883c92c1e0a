/*
 * Converts ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee to and from a JSON object with amount,
 * currency and waived, all optional and accepted in any order.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorDTO_ErrorMeta_Cost_ConvenienceFeeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "currency", "waived")

  /**
   * The boxed Double lets a JSON null amount map to null; a number such as 4.5 is read as 4.5,
   * while a missing key also gives null, so callers cannot tell absence from an explicit null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * Boxed so that waived can hold true, false or null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "waived")

  override fun toString(): String =
      "GeneratedJsonAdapter(ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee)"

  override fun fromJson(reader: JsonReader): ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee {
    reader.beginObject()
    var amount: Double? = null
    var currency: String? = null
    var waived: Boolean? = null
    // Unknown keys are skipped with their values, and a repeated key overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> amount = nullableDoubleAdapter.fromJson(reader)
        1 -> currency = nullableStringAdapter.fromJson(reader)
        2 -> waived = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee(
        amount = amount,
        currency = currency,
        waived = waived
    )
  }

  override fun toJson(writer: JsonWriter, fee: ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee?) {
    if (fee == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The three keys are written in the same order as the options list, each named before its
    // child adapter writes the value.
    writer.beginObject()
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, fee.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, fee.currency)
    writer.name("waived")
    nullableBooleanAdapter.toJson(writer, fee.waived)
    writer.endObject()
  }
}
