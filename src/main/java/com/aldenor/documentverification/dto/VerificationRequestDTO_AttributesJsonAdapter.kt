/*
 * Converts VerificationRequestDTO.Attributes to and from a JSON object with the keys type,
 * rootZoneId and countryCode. One Moshi String adapter handles type, and a second handles both of
 * the other keys. Reading skips unknown keys and requires only type, while writing emits all three
 * keys in a fixed order.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerificationRequestDTO_AttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationRequestDTO.Attributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "rootZoneId", "countryCode")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val rootZoneIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rootZoneId")

    override fun toString(): String =
        StringBuilder(55)
            .append("GeneratedJsonAdapter(").append("VerificationRequestDTO.Attributes").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): VerificationRequestDTO.Attributes {
        reader.beginObject()
        var type: String? = null
        var rootZoneId: String? = null
        var countryCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // type must be present and non-null: a JSON null throws here, and an absent key
                // throws missingProperty when the object is built.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                // rootZoneId and countryCode are stored as the adapter returns them, with no null
                // check, and they stay null when their keys are absent.
                1 -> rootZoneId = rootZoneIdAdapter.fromJson(reader)

                2 -> countryCode = rootZoneIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return VerificationRequestDTO.Attributes(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            rootZoneId = rootZoneId,
            countryCode = countryCode,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        attributes: VerificationRequestDTO.Attributes?,
    ) {
        // A null value is rejected outright, so callers that need nullable output must wrap this
        // adapter with nullSafe().
        if (attributes == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, attributes.type)
        writer.name("rootZoneId")
        rootZoneIdAdapter.toJson(writer, attributes.rootZoneId)
        writer.name("countryCode")
        rootZoneIdAdapter.toJson(writer, attributes.countryCode)
        writer.endObject()
    }
}
