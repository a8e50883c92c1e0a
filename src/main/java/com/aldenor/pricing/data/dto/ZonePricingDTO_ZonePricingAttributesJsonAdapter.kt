/*
 * Reads and writes ZonePricingDTO.ZonePricingAttributes, which has five optional string fields,
 * using one shared String adapter. fromJson accepts keys in any order, ignores unknown ones and
 * builds the object after the closing brace, with no field required. toJson writes all five keys
 * in options order. Unlike PricingAttributes, none of these fields raises an error when it is
 * missing or null.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZonePricingDTO_ZonePricingAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZonePricingDTO.ZonePricingAttributes>() {

  /**
   * This order differs from the PricingAttributes options, so the branch numbers in this fromJson
   * follow this list only: 0 is maxPreAuthAmount, 1 is currency, and so on.
   */
  val options: JsonReader.Options = JsonReader.Options.of("maxPreAuthAmount", "currency",
      "rentalStartPrice", "rentalRunningPricePerMinute", "feeOutsideOfBusinessArea")

  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "maxPreAuthAmount")

  override fun toString(): String = "GeneratedJsonAdapter(ZonePricingDTO.ZonePricingAttributes)"

  override fun fromJson(reader: JsonReader): ZonePricingDTO.ZonePricingAttributes {
    reader.beginObject()
    // Each local starts as null and stays null if its key never appears; a repeated key keeps its
    // last value.
    var maxPreAuthAmount: String? = null
    var currency: String? = null
    var rentalStartPrice: String? = null
    var rentalRunningPricePerMinute: String? = null
    var feeOutsideOfBusinessArea: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The result is stored without a null check, so a JSON null and a missing key end the
          // same way.
          maxPreAuthAmount = stringAdapter.fromJson(reader)
        }
        1 -> {
          currency = stringAdapter.fromJson(reader)
        }
        2 -> {
          rentalStartPrice = stringAdapter.fromJson(reader)
        }
        3 -> {
          rentalRunningPricePerMinute = stringAdapter.fromJson(reader)
        }
        4 -> {
          feeOutsideOfBusinessArea = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key and its value are consumed together, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, which is what made hasNext return false.
    reader.endObject()
    return ZonePricingDTO.ZonePricingAttributes(
        maxPreAuthAmount = maxPreAuthAmount,
        currency = currency,
        rentalStartPrice = rentalStartPrice,
        rentalRunningPricePerMinute = rentalRunningPricePerMinute,
        feeOutsideOfBusinessArea = feeOutsideOfBusinessArea
    )
  }

  override fun toJson(writer: JsonWriter, value: ZonePricingDTO.ZonePricingAttributes?) {
    // Null is refused so that the field reads below need no checks.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxPreAuthAmount")
    stringAdapter.toJson(writer, value.maxPreAuthAmount)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("rentalStartPrice")
    stringAdapter.toJson(writer, value.rentalStartPrice)
    writer.name("rentalRunningPricePerMinute")
    stringAdapter.toJson(writer, value.rentalRunningPricePerMinute)
    writer.name("feeOutsideOfBusinessArea")
    stringAdapter.toJson(writer, value.feeOutsideOfBusinessArea)
    writer.endObject()
  }
}
