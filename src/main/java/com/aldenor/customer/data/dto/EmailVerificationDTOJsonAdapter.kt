/*
 * Converts EmailVerificationDTO to and from a JSON object with two required string keys, email and
 * locale. One string adapter serves both fields. fromJson reads keys in any order, skips unknown
 * ones and stores values in locals, and it checks for missing keys only after endObject. toJson
 * always writes email first, then locale.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class EmailVerificationDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<EmailVerificationDTO>() {
    /**
     * The positions give the fromJson branches: 0 is email and 1 is locale.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "locale")

    /**
     * This adapter is used for both email and locale, even though the field name passed is email.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "email")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("EmailVerificationDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): EmailVerificationDTO {
        var email: String? = null
        var locale: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names give -1, and skipping both the name and the value leaves the reader
            // on the next pair.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        // This rejects an explicit null, which is a separate error from the
                        // missing-key error thrown after the loop.
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }

                1 -> {
                    locale = stringAdapter.fromJson(reader)
                    if (locale == null) {
                        throw Util.unexpectedNull("locale", "locale", reader)
                    }
                }
            }
        }
        reader.endObject()
        return EmailVerificationDTO(
                email =
                email ?: throw Util.missingProperty("email", "email", reader),
                locale =
                locale ?: throw Util.missingProperty("locale", "locale", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EmailVerificationDTO?) {
        // A null DTO is refused, and the message points callers to nullSafe() for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }
}
