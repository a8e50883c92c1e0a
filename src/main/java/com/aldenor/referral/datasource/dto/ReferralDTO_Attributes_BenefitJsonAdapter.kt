/*
 * Converts the referral benefit's three optional integers, with one nullable Int adapter serving
 * all three fields in both directions.
 */
package com.aldenor.referral.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReferralDTO_Attributes_BenefitJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralDTO.Attributes.Benefit>() {
  /**
   * This order fixes the indexes 0, 1 and 2 that the branches in fromJson match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validityDays", "discountPercent", "rideCount")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
   * failing as it would for a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "validityDays")

  override fun toString(): String = "GeneratedJsonAdapter(ReferralDTO.Attributes.Benefit)"

  /**
   * Example: {"discountPercent": 20, "rideCount": null, "other": 1} gives Benefit(null, 20, null)
   * with other skipped; a value that is not an integer fails in the Int adapter.
   */
  override fun fromJson(reader: JsonReader): ReferralDTO.Attributes.Benefit {
    var validityDays: Int? = null
    var discountPercent: Int? = null
    var rideCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> validityDays = nullableIntAdapter.fromJson(reader)
        1 -> discountPercent = nullableIntAdapter.fromJson(reader)
        2 -> rideCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReferralDTO.Attributes.Benefit(validityDays = validityDays, discountPercent = discountPercent, rideCount = rideCount)
  }

  /**
   * Writes all three names in the options' order, with nulls kept or dropped as the writer's
   * serializeNulls setting allows.
   */
  override fun toJson(writer: JsonWriter, value_: ReferralDTO.Attributes.Benefit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validityDays")
    nullableIntAdapter.toJson(writer, value_.validityDays)
    writer.name("discountPercent")
    nullableIntAdapter.toJson(writer, value_.discountPercent)
    writer.name("rideCount")
    nullableIntAdapter.toJson(writer, value_.rideCount)
    writer.endObject()
  }
}
