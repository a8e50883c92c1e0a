/*
 * Streams the attributes object of a customer payload to and from JSON. Eleven names are matched
 * by index. One String adapter is shared by the seven string fields, one DateTime adapter serves
 * both dates, and a boxed Boolean adapter and a list adapter handle the rest. Every field except
 * stepsCompleted may be absent or null, while stepsCompleted must be present and non-null or
 * parsing fails. toJson mirrors fromJson, writing all eleven names in declaration order.
 */
package com.aldenor.email.signup.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.Customer
import org.joda.time.DateTime

internal class CustomerDTO_CustomerAttributesJsonAdapter(moshi: Moshi) :
        JsonAdapter<CustomerDTO.CustomerAttributes>() {
    /**
     * Index order here drives the when in fromJson, from 0 for phoneNumber through 10 for
     * intercomHash, so names and branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "firstName",
            "lastName", "stepsCompleted", "referralUrl", "createdDate", "deleteAt", "email",
            "tierUserId", "isEmailVerified", "intercomHash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phoneNumber")

    /**
     * Built from a parameterized List<Customer.Step> type so that Moshi resolves the element
     * adapter for Customer.Step.
     */
    private val stepsAdapter: JsonAdapter<List<Customer.Step>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Customer.Step::class.java), emptySet(), "stepsCompleted")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
            "createdDate")

    /**
     * javaObjectType requests the adapter for the boxed Boolean, matching the nullable
     * isEmailVerified field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isEmailVerified")

    override fun toString(): String {
        return buildString(52) { append("GeneratedJsonAdapter(").append("CustomerDTO.CustomerAttributes").append(')') }
    }

    /**
     * Each local starts null, so any key absent from the JSON stays null, and a key seen twice
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CustomerDTO.CustomerAttributes {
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                // Unlike the other fields, a JSON null here fails at once as an unexpected null.
                3 -> stepsCompleted = stepsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "stepsCompleted", "stepsCompleted", reader)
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
                    // skipValue consumes the whole value, nested objects included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only stepsCompleted is checked after the loop, and a missing-property error is thrown if
        // its key never appeared. For example, {"firstName":"A"} fails, while
        // {"stepsCompleted":[]} yields an object with ten null fields.
        return CustomerDTO.CustomerAttributes(
            phoneNumber = phoneNumber,
            firstName = firstName,
            lastName = lastName,
            stepsCompleted = stepsCompleted ?: throw Util.missingProperty("stepsCompleted",
                    "stepsCompleted", reader),
            referralUrl = referralUrl,
            createdDate = createdDate,
            deleteAt = deleteAt,
            email = email,
            tierUserId = tierUserId,
            isEmailVerified = isEmailVerified,
            intercomHash = intercomHash
        )
    }

    /**
     * Null properties are handed to their adapters unchanged, so how they appear in the output
     * depends on those adapters and on the writer.
     */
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
        stepsAdapter.toJson(writer, value_.stepsCompleted)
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
        booleanAdapter.toJson(writer, value_.isEmailVerified)
        writer.name("intercomHash")
        stringAdapter.toJson(writer, value_.intercomHash)
        writer.endObject()
    }
}
