/*
 * Converts EmailLoginDTO.TermsAndConditions to and from a JSON object with one key, accepted,
 * which is read and written through a boxed Boolean adapter. Unlike the other adapters here,
 * fromJson checks neither that accepted is present nor that it is non-null.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class EmailLoginDTO_TermsAndConditionsJsonAdapter(moshi: Moshi) :
        JsonAdapter<EmailLoginDTO.TermsAndConditions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accepted")


    /**
     * javaObjectType selects java.lang.Boolean rather than the primitive, so the adapter's type
     * can carry null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "accepted")

    /**
     * The capacity of 54 is 21 characters for the prefix, 32 for the qualified name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("EmailLoginDTO.TermsAndConditions").append(')')
        }

    override fun fromJson(reader: JsonReader): EmailLoginDTO.TermsAndConditions
    {

            var accepted: Boolean? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }

                    // There is no null check, so a JSON null or a missing key leaves accepted
                    // null, and it is passed to the constructor as it is.
                    0 -> accepted = booleanAdapter.fromJson(reader)
                }
            }
            reader.endObject()

            return EmailLoginDTO.TermsAndConditions(
                    accepted = accepted
            )
    }

    override fun toJson(writer: JsonWriter, value: EmailLoginDTO.TermsAndConditions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accepted")
        booleanAdapter.toJson(writer, value.accepted)
        writer.endObject()
    }
}
