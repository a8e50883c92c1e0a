/*
 * Converts VerificationResponseDTO to and from a JSON object whose single key, attributes, is
 * delegated to the Moshi adapter for VerificationResponseDTO.Attributes. fromJson skips unknown
 * keys and fails unless attributes is present and non-null. toJson writes that one key.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")

    private val attributesAdapter: JsonAdapter<VerificationResponseDTO.Attributes> =
        moshi.adapter(VerificationResponseDTO.Attributes::class.java, emptySet(), "attributes")

    override fun toString(): String =
        StringBuilder(45)
            .append("GeneratedJsonAdapter(").append("VerificationResponseDTO").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): VerificationResponseDTO {
        reader.beginObject()
        var attributes: VerificationResponseDTO.Attributes? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A later duplicate attributes key overwrites the earlier value, because each
                // match reassigns the local.
                0 ->
                    attributes =
                        attributesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "attributes",
                                "attributes",
                                reader
                            )
            }
        }
        reader.endObject()
        // An absent attributes key throws missingProperty, which differs from the unexpectedNull
        // thrown above for an explicit JSON null.
        return VerificationResponseDTO(
            attributes =
                attributes
                    ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: VerificationResponseDTO?,
    ) {
        // Input must be non-null; wrapping with nullSafe() is how callers write a null.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        attributesAdapter.toJson(writer, dto.attributes)
        writer.endObject()
    }
}
