/*
 * Converts SSOLoginDTO.TermsAndConditions to and from JSON with one optional field, accepted. A
 * JSON null and a missing accepted key both leave the value null, so fromJson never throws for
 * this field, and unknown names are skipped.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SSOLoginDTO_TermsAndConditionsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SSOLoginDTO.TermsAndConditions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accepted")

  /**
   * javaObjectType requests the boxed Boolean adapter, so a JSON null passes through as null
   * instead of being rejected as it would be for a primitive.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "accepted")

  public override fun fromJson(reader: JsonReader): SSOLoginDTO.TermsAndConditions {
    var accepted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // No null check here: {"accepted": null} yields a TermsAndConditions with accepted =
          // null, the same result as omitting the key.
          accepted = booleanAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return SSOLoginDTO.TermsAndConditions(
        accepted = accepted
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SSOLoginDTO.TermsAndConditions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    booleanAdapter.toJson(writer, value_.accepted)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SSOLoginDTO.TermsAndConditions").append(')')
    }
}
