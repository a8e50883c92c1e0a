/*
 * Converts GetTransitAppSecretDTO to and from a JSON object whose one string key "sdk_id" maps to
 * the sdkId property. Reading collects that key's value and skips every other key, then builds the
 * DTO. Writing emits the same key from the DTO.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.io.IOException


@Suppress("ObjectLiteralToLambda", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class GetTransitAppSecretDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetTransitAppSecretDTO>() {

    /**
     * "sdk_id" sits at index 0, which is the value selectName returns for it and the branch
     * fromJson matches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("sdk_id")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sdkId",
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GetTransitAppSecretDTO {
        var sdkId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped with their values; a repeated "sdk_id"
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sdkId = stringAdapter.fromJson(reader)
                    if (sdkId == null) {
                        throw Util.unexpectedNull("sdkId", "sdk_id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A null value for sdk_id already threw inside the loop, so a null sdkId here means the
        // key never appeared, and a missing-property error is thrown.
        return GetTransitAppSecretDTO(
            sdkId = sdkId ?: throw Util.missingProperty(
                "sdkId",
                "sdk_id",
                reader,
            ),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, dto: GetTransitAppSecretDTO?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sdk_id")
        stringAdapter.toJson(writer, dto.sdkId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("GetTransitAppSecretDTO").append(')')
        }
}
