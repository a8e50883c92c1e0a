/*
 * Maps the referral payload's single attributes object; everything below it is read and written by
 * the Attributes adapter that Moshi supplies.
 */
package com.aldenor.referral.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReferralDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val nullableAttributesAdapter: JsonAdapter<ReferralDTO.Attributes?> =
      moshi.adapter(ReferralDTO.Attributes::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(ReferralDTO)"

  /**
   * Missing, null and unknown-only input all give ReferralDTO(attributes = null); for example
   * {"x": 1} skips x and returns that empty result.
   */
  override fun fromJson(reader: JsonReader): ReferralDTO {
    var attributes: ReferralDTO.Attributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attributes = nullableAttributesAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReferralDTO(attributes = attributes)
  }

  /**
   * Always writes the attributes name; when the value is null, the writer's serializeNulls setting
   * decides whether the null is kept.
   */
  override fun toJson(writer: JsonWriter, value_: ReferralDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
