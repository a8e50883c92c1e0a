/*
 * Converts GooglePayPaymentDTO to and from JSON. The nested "payload" object goes to the
 * GooglePayPayload adapter obtained from Moshi, and provider and countryCode are read as strings.
 * Reading rejects a null or absent provider or payload, while countryCode may be absent or null.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.io.IOException


@Suppress("ObjectLiteralToLambda", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class GooglePayPaymentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<GooglePayPaymentDTO>() {

    /**
     * Positions 0, 1 and 2 are the indices the when branches in fromJson match on.
     */
    val options: JsonReader.Options = JsonReader.Options.of("provider", "payload", "countryCode")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "provider",
    )

    /**
     * Because this adapter comes from Moshi, parsing the nested payload, with its own
     * required-field checks, happens inside the payloadAdapter.fromJson call.
     */
    val payloadAdapter: JsonAdapter<GooglePayPayload> = moshi.adapter(
        GooglePayPayload::class.java,
        emptySet(),
        "payload",
    )

    val countryCodeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "countryCode",
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GooglePayPaymentDTO {
        var provider: String? = null
        var payload: GooglePayPayload? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; for a repeated key the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw Util.unexpectedNull("provider", "provider", reader)
                    }
                }
                1 -> {
                    payload = payloadAdapter.fromJson(reader)
                    if (payload == null) {
                        throw Util.unexpectedNull("payload", "payload", reader)
                    }
                }
                2 -> countryCode = countryCodeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A null provider or payload at this point means the key was absent, so a missing-property
        // error is thrown; an absent countryCode simply becomes null.
        return GooglePayPaymentDTO(
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
            countryCode = countryCode,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, dto: GooglePayPaymentDTO?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, dto.provider)
        writer.name("payload")
        payloadAdapter.toJson(writer, dto.payload)
        writer.name("countryCode")
        countryCodeAdapter.toJson(writer, dto.countryCode)
        writer.endObject()
    }

    /**
     * 41 is the exact built length: 21 + 19 characters for the class name + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GooglePayPaymentDTO").append(')')
    }
}
