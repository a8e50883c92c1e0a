/*
 * Converts JSON objects to and from TermsAndConditionsAcceptedResponseAttributes with Moshi. The
 * constructor builds one delegate adapter per value type from the given Moshi, and both fromJson
 * and toJson route every field through those delegates. Reading matches keys against a fixed name
 * table and keeps the last value seen when a key repeats. It checks stepsCompleted only after the
 * whole object has been read.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.Customer

class TermsAndConditionsAcceptedResponseAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TermsAndConditionsAcceptedResponseAttributes>() {
  /**
   * The positions here are the indices that selectName returns, so this order must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "isEmailVerified",
      "isReferred", "stepsCompleted")

  private val phoneNumberAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "phoneNumber")

  /**
   * A single nullable Boolean adapter serves both isEmailVerified and isReferred.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerified")

  private val stepsCompletedAdapter: JsonAdapter<List<Customer.Step>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Customer.Step::class.java), emptySet(),
      "stepsCompleted")

  override fun fromJson(reader: JsonReader): TermsAndConditionsAcceptedResponseAttributes {
    var phoneNumber: String? = null
    var isEmailVerified: Boolean? = null
    var isReferred: Boolean? = null
    var stepsCompleted: List<Customer.Step>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneNumber = phoneNumberAdapter.fromJson(reader)
        1 -> isEmailVerified = booleanAdapter.fromJson(reader)
        2 -> isReferred = booleanAdapter.fromJson(reader)
        // An explicit null for stepsCompleted fails at once, while an absent key is caught only
        // after the loop, when the object is built.
        3 -> stepsCompleted = stepsCompletedAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stepsCompleted", "stepsCompleted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TermsAndConditionsAcceptedResponseAttributes(
        phoneNumber = phoneNumber,
        isEmailVerified = isEmailVerified,
        isReferred = isReferred,
        stepsCompleted = stepsCompleted ?: throw Util.missingProperty("stepsCompleted",
            "stepsCompleted", reader)
    )
  }

  /**
   * Writes all four keys in a fixed order, and a null top-level value is refused instead of being
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TermsAndConditionsAcceptedResponseAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    phoneNumberAdapter.toJson(writer, value_.phoneNumber)
    writer.name("isEmailVerified")
    booleanAdapter.toJson(writer, value_.isEmailVerified)
    writer.name("isReferred")
    booleanAdapter.toJson(writer, value_.isReferred)
    writer.name("stepsCompleted")
    stepsCompletedAdapter.toJson(writer, value_.stepsCompleted)
    writer.endObject()
  }

  /**
   * The capacity of 66 is exactly 21 characters of prefix, 44 of the class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("TermsAndConditionsAcceptedResponseAttributes")
      .append(')') }
}
