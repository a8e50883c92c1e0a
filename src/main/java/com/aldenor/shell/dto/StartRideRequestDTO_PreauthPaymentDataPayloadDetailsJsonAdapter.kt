/*
 * Converts StartRideRequestDTO.PreauthPaymentDataPayloadDetails, made of the two optional strings
 * redirectResult and threeDSResult, to and from a JSON object. Both keys may be null or missing,
 * so no field check can fail, and an empty object yields a value with both fields null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartRideRequestDTO_PreauthPaymentDataPayloadDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartRideRequestDTO.PreauthPaymentDataPayloadDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirectResult", "threeDSResult")

    /**
     * Both fields share this adapter. No non-null String adapter is needed because neither key is
     * required.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "redirectResult")

    override fun fromJson(reader: JsonReader): StartRideRequestDTO.PreauthPaymentDataPayloadDetails {
        var redirectResult: String? = null
        var threeDSResult: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> redirectResult = nullableStringAdapter.fromJson(reader)

                1 -> threeDSResult = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartRideRequestDTO.PreauthPaymentDataPayloadDetails(
            redirectResult = redirectResult,
            threeDSResult = threeDSResult
        )
    }

    /**
     * Both names are always written, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: StartRideRequestDTO.PreauthPaymentDataPayloadDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirectResult")
        nullableStringAdapter.toJson(writer, value.redirectResult)
        writer.name("threeDSResult")
        nullableStringAdapter.toJson(writer, value.threeDSResult)
        writer.endObject()
    }

    /**
     * 74 = 21 for GeneratedJsonAdapter( + 52 for the qualified type name + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(").append("StartRideRequestDTO.PreauthPaymentDataPayloadDetails").append(')')
    }
}
