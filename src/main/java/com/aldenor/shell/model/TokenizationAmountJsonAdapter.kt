package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the `TokenizationAmount` class.
 * Extends the `JsonAdapter` class to provide serialization and deserialization functionality for `TokenizationAmount`.
 */
internal class TokenizationAmountJsonAdapter(moshi: Moshi) : JsonAdapter<TokenizationAmount>() {

    // Options for JSON reading
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "value")

    // Type adapters for String and Int
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

    override fun toString(): String {
        return StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("TokenizationAmount")
            .append(')')
            .toString()
    }

    /**
     * Reads a `TokenizationAmount` from a `JsonReader`.
     * @param reader The `JsonReader` to read from.
     * @return The deserialized `TokenizationAmount`.
     */
    override fun fromJson(reader: JsonReader): TokenizationAmount? {
        reader.beginObject()
        var currency: String? = null
        var value: Int? = null
        while (reader.hasNext()) {
            // selectName returns the index into options, so the order "currency", "value" must
            // match the branches 0 and 1.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    // skipName and skipValue are both needed, otherwise the reader would be left
                    // positioned on the unknown value.
                    reader.skipValue()
                }
                // A JSON null for a present key is rejected here, separately from the missing-key
                // check below.
                0 -> currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency", reader)
                1 -> value = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()

        // Each field must appear at least once; if a key repeats, its last value wins because the
        // loop keeps overwriting.
        currency ?: throw Util.missingProperty("currency", "currency", reader)
        value ?: throw Util.missingProperty("value__", "value", reader)

        return TokenizationAmount(
            currency = currency,
            value = value
        )
    }

    /**
     * Writes a `TokenizationAmount` to a `JsonWriter`.
     * @param writer The `JsonWriter` to write to.
     * @param value_ The `TokenizationAmount` to serialize.
     */
    override fun toJson(writer: JsonWriter, value_: TokenizationAmount?) {
        // Nulls are not written as JSON null; callers must use nullSafe() when the value may be
        // absent.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes the keys in a fixed order: currency first, then value.
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
