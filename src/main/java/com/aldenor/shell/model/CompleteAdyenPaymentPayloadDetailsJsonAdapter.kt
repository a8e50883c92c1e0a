/*
 * Moshi adapter that reads and writes CompleteAdyenPaymentPayloadDetails as a JSON object with
 * redirectResult and threeDSResult keys. Reading matches each key by its index in a precomputed
 * options table and skips any unknown key with its value. Writing emits both keys every time, and
 * both fields go through a single shared nullable string adapter.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CompleteAdyenPaymentPayloadDetailsJsonAdapter(moshi: Moshi) :
        JsonAdapter<CompleteAdyenPaymentPayloadDetails>() {

    /**
     * The position of each name here must match the when branches in fromJson, where 0 is
     * redirectResult and 1 is threeDSResult; reordering the list would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirectResult", "threeDSResult")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "redirectResult")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CompleteAdyenPaymentPayloadDetails").append(')') }

    override fun fromJson(reader: JsonReader): com.aldenor.shell.model.CompleteAdyenPaymentPayloadDetails {
        var redirectResult: String? = null
        var threeDSResult: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> redirectResult = nullableStringAdapter.fromJson(reader)
                1 -> threeDSResult = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent leaves its field null, so reading {} produces an object with both
        // fields null.
        return CompleteAdyenPaymentPayloadDetails(
                redirectResult = redirectResult,
                threeDSResult = threeDSResult
        )
    }

    override fun toJson(writer: JsonWriter, value_: com.aldenor.shell.model.CompleteAdyenPaymentPayloadDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirectResult")
        nullableStringAdapter.toJson(writer, value_.redirectResult)

        writer.name("threeDSResult")
        nullableStringAdapter.toJson(writer, value_.threeDSResult)

        writer.endObject()
    }
}
