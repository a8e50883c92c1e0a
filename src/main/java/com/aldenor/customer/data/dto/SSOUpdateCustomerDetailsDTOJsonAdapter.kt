/*
 * Moshi streaming adapter for SSOUpdateCustomerDetailsDTO. fromJson reads the object field by
 * field into nullable locals and builds the DTO once the object ends. firstName and lastName must
 * be present and non-null or a JsonDataException is thrown, while referralCode may be null or
 * absent. toJson writes the three fields in declaration order.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SSOUpdateCustomerDetailsDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<SSOUpdateCustomerDetailsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "referralCode")

  /**
   * One non-null String adapter serves both firstName and lastName; each use site does its own
   * null check.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * A separate nullable String adapter, so referralCode can read a JSON null without error.
   */
  private val referralCodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "referralCode")

  public override fun fromJson(reader: JsonReader): SSOUpdateCustomerDetailsDTO {
    var firstName: String? = null
    var lastName: String? = null
    var referralCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName",
              reader)
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        }
        2 -> {
          // A JSON null and a missing key both end as referralCode = null, e.g.
          // {"firstName":"A","lastName":"B"} builds the DTO with no code.
          referralCode = referralCodeAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when both names are absent the error reports firstName
    // first.
    return SSOUpdateCustomerDetailsDTO(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        referralCode = referralCode
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SSOUpdateCustomerDetailsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("referralCode")
    referralCodeAdapter.toJson(writer, value_.referralCode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SSOUpdateCustomerDetailsDTO").append(')')
    }
}
