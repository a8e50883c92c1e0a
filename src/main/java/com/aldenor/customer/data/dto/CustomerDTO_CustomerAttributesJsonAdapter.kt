/*
 * Reads and writes CustomerDTO.CustomerAttributes, the body of a customer record. Eleven keys are
 * matched by index through options. Ten of them are nullable and take whatever the String,
 * DateTime or Boolean adapter returns, so a missing key and a JSON null both end as null. Only
 * stepsCompleted is required: a null value throws as soon as it is read, and an absent key throws
 * after the object closes. Writing emits every field in the fixed order of options, whatever order
 * the input used.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.Customer
import org.joda.time.DateTime

internal class CustomerDTO_CustomerAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerDTO.CustomerAttributes>() {
  /**
   * Each position is the number selectName returns in fromJson, e.g. "stepsCompleted" is 3 and
   * "intercomHash" is 10; reordering this list without renumbering the when branches would put
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "firstName",
      "lastName", "stepsCompleted", "referralUrl", "createdDate", "deleteAt", "email", "tierUserId",
      "isEmailVerified", "intercomHash")

  /**
   * One String adapter serves all seven string fields, though the name passed here is only
   * phoneNumber.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "phoneNumber")

  private val stepsCompletedAdapter: JsonAdapter<List<Customer.Step>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Customer.Step::class.java),
          emptySet(), "stepsCompleted")

  /**
   * Moshi has no built-in DateTime support, so this lookup relies on a DateTime adapter being
   * registered on the Moshi instance passed in.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> =
      moshi.adapter(DateTime::class.java, emptySet(), "createdDate")

  /**
   * The boxed Boolean type is requested so a JSON null reads as null instead of throwing, matching
   * the nullable isEmailVerified.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmailVerified")

  override fun fromJson(reader: JsonReader): CustomerDTO.CustomerAttributes {
    reader.beginObject()
    var phoneNumber: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var stepsCompleted: List<Customer.Step>? = null
    var referralUrl: String? = null
    var createdDate: DateTime? = null
    var deleteAt: DateTime? = null
    var email: String? = null
    var tierUserId: String? = null
    var isEmailVerified: Boolean? = null
    var intercomHash: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Nullable fields take the adapter result as is; if a key appears twice, the later value
        // wins, even a later null.
        0 -> phoneNumber = stringAdapter.fromJson(reader)
        1 -> firstName = stringAdapter.fromJson(reader)
        2 -> lastName = stringAdapter.fromJson(reader)
        3 -> {
            stepsCompleted = stepsCompletedAdapter.fromJson(reader)
            if (stepsCompleted == null) {
              throw Util.unexpectedNull("stepsCompleted", "stepsCompleted", reader)
            }
          }
        4 -> referralUrl = stringAdapter.fromJson(reader)
        5 -> createdDate = dateTimeAdapter.fromJson(reader)
        6 -> deleteAt = dateTimeAdapter.fromJson(reader)
        7 -> email = stringAdapter.fromJson(reader)
        8 -> tierUserId = stringAdapter.fromJson(reader)
        9 -> isEmailVerified = booleanAdapter.fromJson(reader)
        10 -> intercomHash = stringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Example: {"firstName":"A"} leaves stepsCompleted null and fails here, while
    // "stepsCompleted":[] passes as an empty list.
    if (stepsCompleted == null) {
      throw Util.missingProperty("stepsCompleted", "stepsCompleted", reader)
    }
    return CustomerDTO.CustomerAttributes(
        phoneNumber = phoneNumber,
        firstName = firstName,
        lastName = lastName,
        stepsCompleted = stepsCompleted!!,
        referralUrl = referralUrl,
        createdDate = createdDate,
        deleteAt = deleteAt,
        email = email,
        tierUserId = tierUserId,
        isEmailVerified = isEmailVerified,
        intercomHash = intercomHash
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomerDTO.CustomerAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("stepsCompleted")
    stepsCompletedAdapter.toJson(writer, value_.stepsCompleted)
    writer.name("referralUrl")
    stringAdapter.toJson(writer, value_.referralUrl)
    writer.name("createdDate")
    dateTimeAdapter.toJson(writer, value_.createdDate)
    writer.name("deleteAt")
    dateTimeAdapter.toJson(writer, value_.deleteAt)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("tierUserId")
    stringAdapter.toJson(writer, value_.tierUserId)
    writer.name("isEmailVerified")
    // Null fields are still written through the adapters; whether a name with a null value appears
    // in the output depends on the writer's serializeNulls setting.
    booleanAdapter.toJson(writer, value_.isEmailVerified)
    writer.name("intercomHash")
    stringAdapter.toJson(writer, value_.intercomHash)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CustomerDTO.CustomerAttributes)"
}
