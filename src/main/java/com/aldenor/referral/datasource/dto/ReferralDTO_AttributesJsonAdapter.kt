/*
 * Reads and writes ReferralDTO.Attributes: referralUrl through a nullable String adapter and
 * benefit through the Benefit adapter Moshi supplies, both fields optional.
 */
package com.aldenor.referral.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReferralDTO_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralDTO.Attributes>() {
  /**
   * The option indexes 0 and 1 match the branches in fromJson, so the names and the branches must
   * be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("referralUrl", "benefit")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "referralUrl")

  private val nullableBenefitAdapter: JsonAdapter<ReferralDTO.Attributes.Benefit?> =
      moshi.adapter(ReferralDTO.Attributes.Benefit::class.java, emptySet(), "benefit")

  override fun toString(): String = "GeneratedJsonAdapter(ReferralDTO.Attributes)"

  /**
   * Either field may be absent or null; for example {"referralUrl": "u"} gives Attributes("u",
   * null), unknown names are skipped, and a repeated name overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ReferralDTO.Attributes {
    var referralUrl: String? = null
    var benefit: ReferralDTO.Attributes.Benefit? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> referralUrl = nullableStringAdapter.fromJson(reader)
        1 -> benefit = nullableBenefitAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReferralDTO.Attributes(referralUrl = referralUrl, benefit = benefit)
  }

  /**
   * Writes both names in a fixed order, referralUrl then benefit, and nulls are kept or dropped as
   * the writer's serializeNulls setting allows.
   */
  override fun toJson(writer: JsonWriter, value_: ReferralDTO.Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("referralUrl")
    nullableStringAdapter.toJson(writer, value_.referralUrl)
    writer.name("benefit")
    nullableBenefitAdapter.toJson(writer, value_.benefit)
    writer.endObject()
  }
}
