/*
 * Converts LpmDTO to and from a JSON object whose provider, payload and countryCode keys are all
 * required and non-null. Reading routes each recognised key to the string or payload adapter, and
 * it checks for absent keys only once the whole object has been consumed. Writing emits the three
 * keys in that fixed order through the same adapters.
 */
package com.aldenor.payment.dto

import com.aldenor.shell.model.LpmPayload
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LpmDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LpmDTO>() {
    /**
     * selectName returns a key's index in this list, so 0 is provider, 1 is payload and 2 is
     * countryCode; reordering the names would misroute the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("provider", "payload", "countryCode")

    /**
     * This one String adapter serves both provider and countryCode.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "provider")

    private val payloadAdapter: JsonAdapter<LpmPayload> =
        moshi.adapter(LpmPayload::class.java, emptySet(), "payload")

    override fun fromJson(reader: JsonReader): LpmDTO {
        var provider: String? = null
        var payload: LpmPayload? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while a value the adapter reads as
                // null fails at once instead of leaving the field unset.
                0 -> provider = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "provider",
                        "provider",
                        reader
                    )

                1 -> payload = payloadAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "payload",
                        "payload",
                        reader
                    )

                2 -> countryCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "countryCode",
                        "countryCode",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName would land on it
                    // instead of on a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which turns into a missing-property
        // failure rather than a constructor argument.
        return LpmDTO(
            provider = provider
                ?: throw Util.missingProperty("provider", "provider", reader),
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
            countryCode = countryCode
                ?: throw Util.missingProperty("countryCode", "countryCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LpmDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("payload")
        payloadAdapter.toJson(writer, value_.payload)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }

    /**
     * The capacity of 28 is the exact length: 21 for the prefix, 6 for LpmDTO and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("LpmDTO").append(')')
    }
}
