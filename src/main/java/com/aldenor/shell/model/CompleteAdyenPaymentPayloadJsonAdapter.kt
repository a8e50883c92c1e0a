/*
 * Converts a CompleteAdyenPaymentPayload to and from a JSON object with a single "details" key.
 * The nested value goes to the adapter Moshi supplies for CompleteAdyenPaymentPayloadDetails. Both
 * fromJson and toJson go through that one delegate, so changes to how details is shaped belong in
 * that type's adapter, not here.
 */
package com.aldenor.shell.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompleteAdyenPaymentPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompleteAdyenPaymentPayload>() {
    /**
     * Index 0 maps to "details". selectName returns this index, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("details")

    private val completeAdyenPaymentPayloadDetailsAdapter: JsonAdapter<CompleteAdyenPaymentPayloadDetails> =
        moshi.adapter(CompleteAdyenPaymentPayloadDetails::class.java, emptySet(), "details")

    /**
     * The initial capacity of 49 matches the output length: 21 for the prefix, 27 for the type
     * name and 1 for the closing bracket.
     */
    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("CompleteAdyenPaymentPayload").append(')')
        }

    override fun fromJson(reader: JsonReader): CompleteAdyenPaymentPayload {
        reader.beginObject()

        var details: CompleteAdyenPaymentPayloadDetails? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, so it is not treated as an absent key. If
                    // "details" appears twice, the later value overwrites the earlier one.
                    details = completeAdyenPaymentPayloadDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                }

                -1 -> {
                    // Both the unknown name and its whole value are consumed, so extra keys are
                    // ignored and do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If details is still null after the loop, the key never appeared, and the error reports a
        // missing property rather than a null.
        return CompleteAdyenPaymentPayload(
            details = details ?: throw Util.missingProperty("details", "details", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CompleteAdyenPaymentPayload?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("details")
        completeAdyenPaymentPayloadDetailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
