/*
 * Reads and writes StartRideRequestDTO.PreauthPaymentDataPayload as a JSON object with five keys.
 * These are details, an optional nested object parsed by its own adapter from Moshi; channel and
 * returnUrl, which are required strings; and threeDS2SdkVersion and deviceId, which are optional
 * strings. fromJson fills local holders in any key order and checks the required pair only after
 * endObject. toJson writes all five names in declaration order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartRideRequestDTO_PreauthPaymentDataPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartRideRequestDTO.PreauthPaymentDataPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "details", "channel", "returnUrl", "threeDS2SdkVersion", "deviceId"
    )

    private val nullablePreauthPaymentDataPayloadDetailsAdapter: JsonAdapter<StartRideRequestDTO.PreauthPaymentDataPayloadDetails?> =
        moshi.adapter(
            StartRideRequestDTO.PreauthPaymentDataPayloadDetails::class.java,
            emptySet(),
            "details"
        )

    /**
     * This non-null String adapter is shared by channel and returnUrl. Pairing it with the elvis
     * throws below keeps a JSON null out of a non-null field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "channel")

    /**
     * Shared by threeDS2SdkVersion and deviceId, both of which may stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "threeDS2SdkVersion")

    override fun fromJson(reader: JsonReader): StartRideRequestDTO.PreauthPaymentDataPayload {
        var details: StartRideRequestDTO.PreauthPaymentDataPayloadDetails? = null
        var channel: String? = null
        var returnUrl: String? = null
        var threeDS2SdkVersion: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // details may be null or absent. When it is present, the whole nested object is
                // parsed before the loop continues.
                0 -> details = nullablePreauthPaymentDataPayloadDetailsAdapter.fromJson(reader)
                1 -> channel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channel", "channel", reader)

                // Same rule as channel: {"returnUrl":null} throws here, while a payload without
                // returnUrl passes the loop and fails at construction.
                2 -> returnUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("returnUrl", "returnUrl", reader)

                3 -> threeDS2SdkVersion = nullableStringAdapter.fromJson(reader)
                4 -> deviceId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so channel is checked before returnUrl, and when both
        // are missing the error names channel.
        return StartRideRequestDTO.PreauthPaymentDataPayload(
            details = details,
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
            threeDS2SdkVersion = threeDS2SdkVersion,
            deviceId = deviceId
        )
    }

    override fun toJson(writer: JsonWriter, value: StartRideRequestDTO.PreauthPaymentDataPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("details")
        nullablePreauthPaymentDataPayloadDetailsAdapter.toJson(writer, value.details)
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("returnUrl")
        stringAdapter.toJson(writer, value.returnUrl)
        writer.name("threeDS2SdkVersion")
        nullableStringAdapter.toJson(writer, value.threeDS2SdkVersion)
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    /**
     * 67 is the exact length of the resulting text: 21 + 45 + 1.
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("StartRideRequestDTO.PreauthPaymentDataPayload").append(')')
    }
}
