/*
 * Maps GooglePayPayload to and from a JSON object whose keys match its property names. Reading
 * walks the object once. It hands amount and paymentMethod to adapters for their own types and
 * reads the four string keys through String adapters. After the object closes it checks that the
 * five required values were found; deviceId is optional. Writing emits all six keys in declaration
 * order.
 */
package com.aldenor.payment.dto

import com.aldenor.shell.model.TokenizationAmount

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.io.IOException


@Suppress("ObjectLiteralToLambda", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class GooglePayPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<GooglePayPayload>() {

    /**
     * Each key's position here is the index selectName returns, so the when branches in fromJson,
     * from 0 for amount to 5 for deviceId, must follow the same order if keys are added or moved.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "paymentMethod",
        "threeDS2SdkVersion",
        "channel",
        "returnUrl",
        "deviceId",
    )

    val amountAdapter: JsonAdapter<TokenizationAmount> = moshi.adapter(
        TokenizationAmount::class.java,
        emptySet(),
        "amount",
    )

    val paymentMethodAdapter: JsonAdapter<GooglePayPaymentMethod> = moshi.adapter(
        GooglePayPaymentMethod::class.java,
        emptySet(),
        "paymentMethod",
    )

    /**
     * This one adapter serves threeDS2SdkVersion, channel and returnUrl, even though it was
     * requested under the first of those names.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "threeDS2SdkVersion",
    )

    /**
     * deviceId has its own adapter of the same String type, and its result is stored without a
     * null check, so deviceId may stay null.
     */
    val deviceIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deviceId",
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GooglePayPayload {
        var amount: TokenizationAmount? = null
        var paymentMethod: GooglePayPaymentMethod? = null
        var threeDS2SdkVersion: String? = null
        var channel: String? = null
        var returnUrl: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values; a repeated known key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = amountAdapter.fromJson(reader)
                    // A null from the adapter is rejected at once with a JsonDataException that
                    // names both the property and the JSON key, before any later key is read.
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                1 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                    }
                }
                2 -> {
                    threeDS2SdkVersion = stringAdapter.fromJson(reader)
                    if (threeDS2SdkVersion == null) {
                        throw Util.unexpectedNull("threeDS2SdkVersion", "threeDS2SdkVersion", reader)
                    }
                }
                3 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }
                }
                4 -> {
                    returnUrl = stringAdapter.fromJson(reader)
                    if (returnUrl == null) {
                        throw Util.unexpectedNull("returnUrl", "returnUrl", reader)
                    }
                }
                5 -> deviceId = deviceIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Explicit nulls for required keys already threw inside the loop, so only an absent key
        // can leave one null here. For example, an object lacking "channel" fails with a
        // missing-property error for channel, while a missing "deviceId" just yields null.
        return GooglePayPayload(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "paymentMethod",
                reader,
            ),
            threeDS2SdkVersion = threeDS2SdkVersion ?: throw Util.missingProperty(
                "threeDS2SdkVersion",
                "threeDS2SdkVersion",
                reader,
            ),
            channel = channel ?: throw Util.missingProperty(
                "channel",
                "channel",
                reader,
            ),
            returnUrl = returnUrl ?: throw Util.missingProperty(
                "returnUrl",
                "returnUrl",
                reader,
            ),
            deviceId = deviceId,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, payload: GooglePayPayload?) {
        // Only non-null values are accepted; writing a nullable payload needs this adapter wrapped
        // with nullSafe().
        if (payload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, payload.amount)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, payload.paymentMethod)
        writer.name("threeDS2SdkVersion")
        stringAdapter.toJson(writer, payload.threeDS2SdkVersion)
        writer.name("channel")
        stringAdapter.toJson(writer, payload.channel)
        writer.name("returnUrl")
        stringAdapter.toJson(writer, payload.returnUrl)
        // The key is always written, but the writer's serializeNulls setting decides whether a
        // null deviceId appears in the output.
        writer.name("deviceId")
        deviceIdAdapter.toJson(writer, payload.deviceId)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 16 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GooglePayPayload").append(')')
    }
}
