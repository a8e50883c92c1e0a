/*
 * Converts GooglePayPaymentMethod to and from a JSON object with two required string keys, "type"
 * and "googlePayToken". Both are read through one String adapter. A null value throws as soon as
 * it is read, and an absent key throws once the object is closed.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.io.IOException


@Suppress("ObjectLiteralToLambda", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class GooglePayPaymentMethodJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GooglePayPaymentMethod>() {

    val options: JsonReader.Options = JsonReader.Options.of("type", "googlePayToken")

    /**
     * This adapter is shared by both properties, though it was requested under the name "type".
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type",
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GooglePayPaymentMethod {
        var type: String? = null
        var googlePayToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "type" and 1 is "googlePayToken", following the order given to
            // Options.of; other keys are skipped and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    googlePayToken = stringAdapter.fromJson(reader)
                    if (googlePayToken == null) {
                        throw Util.unexpectedNull("googlePayToken", "googlePayToken", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, an object holding only "type" reaches here with googlePayToken null and
        // fails with a missing-property error for googlePayToken.
        return GooglePayPaymentMethod(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            googlePayToken = googlePayToken ?: throw Util.missingProperty(
                "googlePayToken",
                "googlePayToken",
                reader,
            ),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, method: GooglePayPaymentMethod?) {
        if (method == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, method.type)
        writer.name("googlePayToken")
        stringAdapter.toJson(writer, method.googlePayToken)
        writer.endObject()
    }

    /**
     * 44 is the exact length: 21 + 22 characters for the class name + 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GooglePayPaymentMethod").append(')')
    }
}
