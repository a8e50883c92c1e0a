/*
 * Converts PricingDTO.PricingAttributes.BasePricing to and from a JSON object holding two optional
 * strings, rentalRunningPricePerMinute and rentalStartPrice. fromJson fills both fields from
 * whichever of these keys appear and skips all other keys. toJson always writes both keys, in the
 * same order as options.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PricingDTO_PricingAttributes_BasePricingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PricingDTO.PricingAttributes.BasePricing>() {

  /**
   * Positions 0 and 1 in this list are the branch numbers in fromJson, so the list and the
   * branches must change together.
   */
  val options: JsonReader.Options = JsonReader.Options.of("rentalRunningPricePerMinute",
      "rentalStartPrice")

  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "rentalRunningPricePerMinute")

  override fun toString(): String =
      "GeneratedJsonAdapter(PricingDTO.PricingAttributes.BasePricing)"

  override fun fromJson(reader: JsonReader): PricingDTO.PricingAttributes.BasePricing {
    reader.beginObject()
    var rentalRunningPricePerMinute: String? = null
    var rentalStartPrice: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null or missing-key check, so either field stays null when its key is
          // absent, and a repeated key keeps its last value.
          rentalRunningPricePerMinute = stringAdapter.fromJson(reader)
        }
        1 -> {
          rentalStartPrice = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are skipped together, so an unknown key is dropped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PricingDTO.PricingAttributes.BasePricing(
        rentalRunningPricePerMinute = rentalRunningPricePerMinute,
        rentalStartPrice = rentalStartPrice
    )
  }

  override fun toJson(writer: JsonWriter, value:
      PricingDTO.PricingAttributes.BasePricing?) {
    // Null is refused so that the fields can be read directly below.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rentalRunningPricePerMinute")
    stringAdapter.toJson(writer, value.rentalRunningPricePerMinute)
    writer.name("rentalStartPrice")
    stringAdapter.toJson(writer, value.rentalStartPrice)
    writer.endObject()
  }
}
