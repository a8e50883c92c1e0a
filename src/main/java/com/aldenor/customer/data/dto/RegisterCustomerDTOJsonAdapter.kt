/*
 * Converts RegisterCustomerDTO to and from a JSON object with six keys. firstName, lastName,
 * email, phoneNumber and locale share one string adapter, and each must be present and non-null.
 * referralCode goes through a separate nullable-typed adapter and may be absent or null. fromJson
 * reads keys in any order into locals, skips unknown ones and checks for presence only after
 * endObject. toJson writes all six keys in declaration order.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class RegisterCustomerDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<RegisterCustomerDTO>() {
    /**
     * The index in this list is the selectName result, from 0 for firstName to 5 for referralCode,
     * so adding a key here needs a matching branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "email", "phoneNumber", "locale", "referralCode")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    /**
     * This is the same String lookup as stringAdapter; only the Kotlin type differs, which lets
     * referralCode hold null without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "referralCode")


    override fun fromJson(reader: JsonReader): RegisterCustomerDTO {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var locale: String? = null
        var referralCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, in {"locale":"en","x":1} the key locale matches as 4 and x gives -1 and
            // is skipped. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "firstName", reader)
                    }
                }

                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
                    }
                }

                2 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                3 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                }

                4 -> {
                    locale = stringAdapter.fromJson(reader)
                    if (locale == null) {
                        throw Util.unexpectedNull("locale", "locale", reader)
                    }
                }

                // There is no null check, so an explicit null and an absent key both leave
                // referralCode null.
                5 -> referralCode = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The presence checks run in argument order, so an object that lacks both lastName and
        // locale reports lastName.
        return RegisterCustomerDTO(
                firstName =
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName =
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                email =
                email ?: throw Util.missingProperty("email", "email", reader),
                phoneNumber =
                phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
                        reader),
                locale =
                locale ?: throw Util.missingProperty("locale", "locale", reader),
                referralCode = referralCode
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterCustomerDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        // When referralCode is null, the writer's serializeNulls setting decides whether the pair
        // is written as null or left out.
        writer.name("referralCode")
        nullableStringAdapter.toJson(writer, value.referralCode)
        writer.endObject()
    }

    /**
     * The capacity of 41 is a 21-character prefix, a 19-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RegisterCustomerDTO").append(')')
    }
}
