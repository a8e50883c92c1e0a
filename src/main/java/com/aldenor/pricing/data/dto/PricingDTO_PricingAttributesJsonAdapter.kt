/*
 * Reads and writes the JSON object for PricingDTO.PricingAttributes using Moshi's streaming reader
 * and writer. fromJson walks the object key by key and matches each name against options. Each
 * value goes either to the shared String adapter or to the BasePricing adapter, and the results
 * are held in local nullable variables. The object is built only after the closing brace. The six
 * string fields are required and may not be null, while basePricing is optional. toJson writes the
 * keys in one fixed order that matches options, although reading accepts them in any order.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PricingDTO_PricingAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PricingDTO.PricingAttributes>() {

  /**
   * selectName returns the position of a key in this list, so this order sets the branch numbers 0
   * to 6 in fromJson. Reordering or inserting a name shifts every branch after it.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "currency", "rentalStartPrice", "rentalRunningPricePerMinute", "rentalPausedPricePerMinute",
      "feeOutsideOfBusinessArea", "maxPreAuthAmount", "basePricing")

  /**
   * One String adapter serves all six string fields, for both reading and writing.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "currency")

  val basePricingAdapter: JsonAdapter<PricingDTO.PricingAttributes.BasePricing> =
      moshi.adapter<PricingDTO.PricingAttributes.BasePricing>(
      PricingDTO.PricingAttributes.BasePricing::class.java, emptySet(), "basePricing")

  override fun toString(): String = "GeneratedJsonAdapter(PricingDTO.PricingAttributes)"

  override fun fromJson(reader: JsonReader): PricingDTO.PricingAttributes {
    reader.beginObject()
    var currency: String? = null
    var rentalStartPrice: String? = null
    var rentalRunningPricePerMinute: String? = null
    var rentalPausedPricePerMinute: String? = null
    var feeOutsideOfBusinessArea: String? = null
    var maxPreAuthAmount: String? = null
    var basePricing: PricingDTO.PricingAttributes.BasePricing? = null
    while (reader.hasNext()) {
      // Keys may arrive in any order, and if a key repeats, the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws unexpectedNull at once. An absent key is handled differently:
          // it is reported only after the loop, by missingProperty.
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
        }
        1 -> {
          rentalStartPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "rentalStartPrice", "rentalStartPrice", reader)
        }
        2 -> {
          rentalRunningPricePerMinute = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rentalRunningPricePerMinute", "rentalRunningPricePerMinute",
              reader)
        }
        3 -> {
          rentalPausedPricePerMinute = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rentalPausedPricePerMinute", "rentalPausedPricePerMinute",
              reader)
        }
        4 -> {
          feeOutsideOfBusinessArea = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "feeOutsideOfBusinessArea", "feeOutsideOfBusinessArea", reader)
        }
        5 -> {
          maxPreAuthAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "maxPreAuthAmount", "maxPreAuthAmount", reader)
        }
        6 -> {
          // There is no null check here, so an explicit null and a missing basePricing key both
          // leave basePricing null in the result.
          basePricing = basePricingAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value unread. Skipping both keeps the reader on
          // the next key, so extra fields in the input are ignored.
          reader.skipValue()
        }
      }
    }
    // The loop ends when hasNext sees the closing brace, and endObject consumes that brace before
    // the result is built.
    reader.endObject()
    // Required fields are checked only here, in argument order. For example, an object holding
    // just currency and rentalStartPrice fails on rentalRunningPricePerMinute, the first missing
    // one in this order.
    return PricingDTO.PricingAttributes(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        rentalStartPrice = rentalStartPrice ?: throw Util.missingProperty("rentalStartPrice",
            "rentalStartPrice", reader),
        rentalRunningPricePerMinute = rentalRunningPricePerMinute ?: throw Util.missingProperty(
            "rentalRunningPricePerMinute", "rentalRunningPricePerMinute", reader),
        rentalPausedPricePerMinute = rentalPausedPricePerMinute ?: throw Util.missingProperty(
            "rentalPausedPricePerMinute", "rentalPausedPricePerMinute", reader),
        feeOutsideOfBusinessArea = feeOutsideOfBusinessArea ?: throw Util.missingProperty(
            "feeOutsideOfBusinessArea", "feeOutsideOfBusinessArea", reader),
        maxPreAuthAmount = maxPreAuthAmount ?: throw Util.missingProperty("maxPreAuthAmount",
            "maxPreAuthAmount", reader),
        basePricing = basePricing
    )
  }

  override fun toJson(writer: JsonWriter, value: PricingDTO.PricingAttributes?) {
    // Rejecting null up front lets the rest of the method read the value's fields without further
    // checks.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("rentalStartPrice")
    stringAdapter.toJson(writer, value.rentalStartPrice)
    writer.name("rentalRunningPricePerMinute")
    stringAdapter.toJson(writer, value.rentalRunningPricePerMinute)
    writer.name("rentalPausedPricePerMinute")
    stringAdapter.toJson(writer, value.rentalPausedPricePerMinute)
    writer.name("feeOutsideOfBusinessArea")
    stringAdapter.toJson(writer, value.feeOutsideOfBusinessArea)
    writer.name("maxPreAuthAmount")
    stringAdapter.toJson(writer, value.maxPreAuthAmount)
    writer.name("basePricing")
    // basePricing may be null and is passed to its adapter unchanged.
    basePricingAdapter.toJson(writer, value.basePricing)
    writer.endObject()
  }
}
