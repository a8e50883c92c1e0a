/*
 * Converts EmailUpdatePersonalDetailsDTO to and from a JSON object with the keys firstName,
 * lastName and referralCode, using Moshi. fromJson matches each key against a prebuilt options
 * table, skips unknown keys, and builds the DTO once the object closes. toJson writes all three
 * keys in a fixed order. Two string adapters are fetched from Moshi once: a non-null one shared by
 * both names, and a nullable one for referralCode.
 */
package com.aldenor.email.signup.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class EmailUpdatePersonalDetailsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EmailUpdatePersonalDetailsDTO>() {
    /**
     * The index of each name here (0, 1, 2) must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName",
        "lastName",
        "referralCode",
    )

    /**
     * Also used for lastName, since both are non-null strings.
     */
    private val firstNameAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "firstName",
        )

    private val referralCodeAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "referralCode",
        )

    override fun fromJson(reader: JsonReader): EmailUpdatePersonalDetailsDTO {
        reader.beginObject()
        // Keeping these nullable separates a missing key from a present one; the check happens
        // after the loop.
        var firstName: String? = null
        var lastName: String? = null
        var referralCode: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once; a missing key fails only after
                // endObject.
                0 -> firstName = firstNameAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "firstName",
                        "firstName",
                        reader,
                    )
                1 -> lastName = firstNameAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "lastName",
                        "lastName",
                        reader,
                    )
                // A repeated key overwrites the earlier value, and an absent key leaves null.
                2 -> referralCode = referralCodeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EmailUpdatePersonalDetailsDTO(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            referralCode = referralCode,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EmailUpdatePersonalDetailsDTO?) {
        if (value_ == null) {
            // Callers that need null support must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        firstNameAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        firstNameAdapter.toJson(writer, value_.lastName)
        writer.name("referralCode")
        // Written even when null, so the key's presence depends on the writer's null settings.
        referralCodeAdapter.toJson(writer, value_.referralCode)
        writer.endObject()
    }

    /**
     * 51 only sets the builder's starting capacity.
     */
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("EmailUpdatePersonalDetailsDTO")
        append(')')
    }
}
