/*
 * Maps StartRideRequestDTO.PreauthPaymentData to a JSON object with paymentProvider,
 * paymentIntentId, paymentId and payload. Reading collects the four keys in any order, rejects
 * null for paymentProvider and payload, and requires both of them to be present once the object
 * ends. Writing emits all four names in a fixed order. The nested payload object is handled by a
 * separate adapter obtained from Moshi.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.network.api.dto.ApiErrorDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartRideRequestDTO_PreauthPaymentDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartRideRequestDTO.PreauthPaymentData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("paymentProvider", "paymentIntentId", "paymentId", "payload")

    private val paymentProviderAdapter: JsonAdapter<ApiErrorDTO.PaymentProvider> =
        moshi.adapter(
            ApiErrorDTO.PaymentProvider::class.java,
            emptySet(), "paymentProvider"
        )

    /**
     * One nullable String adapter serves both paymentIntentId and paymentId; the name passed is
     * that of the first field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentIntentId")

    private val preauthPaymentDataPayloadAdapter: JsonAdapter<StartRideRequestDTO.PreauthPaymentDataPayload> =
        moshi.adapter(
            StartRideRequestDTO.PreauthPaymentDataPayload::class.java,
            emptySet(),
            "payload"
        )

    override fun fromJson(reader: JsonReader): StartRideRequestDTO.PreauthPaymentData {
        var paymentProvider: ApiErrorDTO.PaymentProvider? = null
        var paymentIntentId: String? = null
        var paymentId: String? = null
        var payload: StartRideRequestDTO.PreauthPaymentDataPayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately, while a missing key is caught after endObject.
                // For example, {"paymentProvider":null} fails here, and {} fails in the
                // constructor call below.
                0 -> paymentProvider = paymentProviderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paymentProvider",
                        "paymentProvider",
                        reader
                    )

                // paymentIntentId and paymentId accept either null or absence, and stay null when
                // missing.
                1 -> paymentIntentId = nullableStringAdapter.fromJson(reader)

                2 -> paymentId = nullableStringAdapter.fromJson(reader)

                3 -> payload = preauthPaymentDataPayloadAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("payload", "payload", reader)

                -1 -> {
                    // An unmatched key is dropped together with its whole value, nested objects
                    // included, so it never reaches the DTO.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartRideRequestDTO.PreauthPaymentData(
            paymentProvider = paymentProvider ?: throw Util.missingProperty(
                "paymentProvider",
                "paymentProvider",
                reader
            ),
            paymentIntentId = paymentIntentId,
            paymentId = paymentId,
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    /**
     * Nulls in the optional fields are passed to the adapter rather than skipped, so every name is
     * written. Whether a null value appears in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: StartRideRequestDTO.PreauthPaymentData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentProvider")
        paymentProviderAdapter.toJson(writer, value.paymentProvider)
        writer.name("paymentIntentId")
        nullableStringAdapter.toJson(writer, value.paymentIntentId)
        writer.name("paymentId")
        nullableStringAdapter.toJson(writer, value.paymentId)
        writer.name("payload")
        preauthPaymentDataPayloadAdapter.toJson(writer, value.payload)
        writer.endObject()
    }

    /**
     * The capacity of 60 equals the finished text: 21 characters for GeneratedJsonAdapter(, 38 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("StartRideRequestDTO.PreauthPaymentData").append(')')
    }
}
