/*
 * Converts a DropInTokenizationResponseDTO by reading its required "attributes" member through the
 * DropInTokenizationAttributes adapter obtained from Moshi. Writing produces an object with that
 * single key, and reading skips any other keys.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DropInTokenizationResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DropInTokenizationResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")

    private val dropInTokenizationAttributesAdapter:
            JsonAdapter<DropInTokenizationResponseDTO.DropInTokenizationAttributes> =
        moshi.adapter(DropInTokenizationResponseDTO.DropInTokenizationAttributes::class.java, emptySet(),
                "attributes")

    /**
     * 51 = 21 for the prefix, 29 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("DropInTokenizationResponseDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): DropInTokenizationResponseDTO {
        reader.beginObject()
        var attributes: DropInTokenizationResponseDTO.DropInTokenizationAttributes? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for attributes throws JsonDataException immediately; a repeated key
                // keeps the last value read.
                0 -> attributes = dropInTokenizationAttributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without an attributes key, as in {}, missingProperty throws instead of returning a DTO.
        return DropInTokenizationResponseDTO(
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DropInTokenizationResponseDTO?) {
        // Callers that need null written as JSON null wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        dropInTokenizationAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
