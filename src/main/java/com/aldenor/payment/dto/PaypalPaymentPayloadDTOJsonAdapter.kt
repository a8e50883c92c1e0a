/*
 * Converts PaypalPaymentPayloadDTO to and from a JSON object with the keys paypalNonce and
 * deviceId. The constructor gets two string adapters from Moshi: one for the required nonce and
 * one typed as nullable for the optional device id. fromJson collects both while it walks the
 * object and fails only when the nonce is null or absent. toJson writes both keys in a fixed
 * order.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PaypalPaymentPayloadDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaypalPaymentPayloadDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paypalNonce", "deviceId")

    private val paypalNonceAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "paypalNonce"
    )

    /**
     * It is declared as String? so a JSON null for deviceId is accepted and stored rather than
     * raising an error.
     */
    private val deviceIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "deviceId"
    )

    /**
     * The capacity of 45 is 21 for the prefix, 23 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(45).append("GeneratedJsonAdapter(").append("PaypalPaymentPayloadDTO").append(')').toString()

    override fun fromJson(reader: JsonReader): PaypalPaymentPayloadDTO {
        var paypalNonce: String? = null
        var deviceId: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    paypalNonce = this.paypalNonceAdapter.fromJson(reader)
                    if (paypalNonce == null) {
                        throw Util.unexpectedNull("paypalNonce", "paypalNonce", reader)
                    }
                }
                // There is no null check here: a null or repeated deviceId just replaces the
                // current value, and an absent key leaves it null.
                1 -> deviceId = this.deviceIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Only paypalNonce is required, so deviceId may still be null at this point.
        if (paypalNonce == null) {
            throw Util.missingProperty("paypalNonce", "paypalNonce", reader)
        }

        return PaypalPaymentPayloadDTO(paypalNonce = paypalNonce, deviceId = deviceId)
    }

    override fun toJson(writer: JsonWriter, value_: PaypalPaymentPayloadDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paypalNonce")
        this.paypalNonceAdapter.toJson(writer, value_.paypalNonce)
        // deviceId is written even when it is null, and whether the key then appears depends on
        // the writer's serializeNulls setting.
        writer.name("deviceId")
        this.deviceIdAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
