/*
 * Converts GalvaRenInfoScreenRequestDTO to and from JSON with Moshi, mapping the keys
 * beginner_mode_user_preference and root_zone_id onto the two constructor properties. Reading
 * matches each key against a prebuilt options table and passes each value to a Boolean or String
 * adapter taken from the Moshi instance at construction. The DTO is built only after the object
 * closes. Both properties are required, so a missing key or a JSON null stops parsing with an
 * exception.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class GalvaRenInfoScreenRequestDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GalvaRenInfoScreenRequestDTO>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 is the preference and 1 is
     * the zone id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("beginner_mode_user_preference",
            "root_zone_id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, kotlin.collections.emptySet(),
            "galvaRenUserPreference")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "rootZoneId")

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GalvaRenInfoScreenRequestDTO").append(')')
    }

    public override fun fromJson(reader: JsonReader): GalvaRenInfoScreenRequestDTO {
        var galvaRenUserPreference: Boolean? = null
        var rootZoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the options table are skipped together with their value, so
                    // unknown fields don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> galvaRenUserPreference =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("galvaRenUserPreference",
                            "beginner_mode_user_preference", reader)
                1 -> rootZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootZoneId",
                        "root_zone_id", reader)
                else -> Unit
            }
        }
        reader.endObject()

        // A key absent from the object leaves its local null, which is reported as a missing
        // property rather than given a default.
        return GalvaRenInfoScreenRequestDTO(galvaRenUserPreference ?: throw
                Util.missingProperty("galvaRenUserPreference", "beginner_mode_user_preference", reader), rootZoneId ?:
                throw Util.missingProperty("rootZoneId", "root_zone_id", reader))
    }

    public override fun toJson(writer: JsonWriter, dto: GalvaRenInfoScreenRequestDTO?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("beginner_mode_user_preference")
        booleanAdapter.toJson(writer, dto.galvaRenUserPreference)
        writer.name("root_zone_id")
        stringAdapter.toJson(writer, dto.rootZoneId)
        writer.endObject()
    }
}
