/*
 * Converts EmailLoginDTO to and from a JSON object with two required keys, locale and
 * termsAndConditions. fromJson reads keys in any order and sends each value to an adapter taken
 * from the Moshi instance at construction. Values collect in local nullables, and the DTO is built
 * only after endObject, so a missing key is found only once the whole object is read. toJson
 * writes both keys in a fixed order and refuses a null DTO.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier"
)
public class EmailLoginDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<EmailLoginDTO>() {
    /**
     * The position of each name in this list is the branch number in fromJson: 0 is locale and 1
     * is termsAndConditions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locale",
            "termsAndConditions")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "locale")

    private val termsAndConditionsAdapter: JsonAdapter<EmailLoginDTO.TermsAndConditions>
            = moshi.adapter(EmailLoginDTO.TermsAndConditions::class.java, emptySet(),
            "termsAndConditions")

    /**
     * The capacity of 35 matches the result: 21 characters for the prefix with its parenthesis, 13
     * for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("EmailLoginDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): EmailLoginDTO {
            var locale: String? = null
            var termsAndConditions: EmailLoginDTO.TermsAndConditions? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName gives -1 for unknown keys, and both the name and its value must be
                // skipped to keep the reader aligned. A repeated key overwrites the earlier value.
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        locale = stringAdapter.fromJson(reader)
                        if (locale == null) {
                            // A key that is present with a null value fails here, at the reader's
                            // current path, instead of being treated as absent.
                            throw Util.unexpectedNull("locale", "locale", reader)
                        }
                    }

                    1 -> {
                        termsAndConditions = termsAndConditionsAdapter.fromJson(reader)
                        if (termsAndConditions == null) {
                            throw Util.unexpectedNull("termsAndConditions",
                                    "termsAndConditions", reader)
                        }
                    }
                }
            }
             reader.endObject()
           // A key that never appeared leaves its local null, and missingProperty reports it.
           return EmailLoginDTO(
                    locale =
                    locale ?: throw Util.missingProperty("locale", "locale", reader),
                    termsAndConditions =
                    termsAndConditions ?: throw Util.missingProperty("termsAndConditions",
                            "termsAndConditions", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: EmailLoginDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        writer.name("termsAndConditions")
        termsAndConditionsAdapter.toJson(writer, value.termsAndConditions)
        writer.endObject()
    }
}
