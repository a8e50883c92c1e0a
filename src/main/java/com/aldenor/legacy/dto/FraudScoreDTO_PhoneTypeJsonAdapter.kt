/*
 * Reads and writes FraudScoreDTO.PhoneType as a JSON object whose only recognised key is "code",
 * using Moshi's String adapter for the value. Other keys are skipped, and the same unexpected-null
 * and missing-property checks apply as in the outer adapter.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FraudScoreDTO_PhoneTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FraudScoreDTO.PhoneType>() {
    private val options: Options = Options.of("code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "code")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FraudScoreDTO.PhoneType").append(')')
    }

    override fun fromJson(reader: JsonReader): FraudScoreDTO.PhoneType {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws here, so a PhoneType never carries a null code.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // If "code" appears twice, the later value is kept, because each match overwrites the
        // local.
        return FraudScoreDTO.PhoneType(
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    /**
     * Writing a null PhoneType throws. A caller that needs nullable output must wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FraudScoreDTO.PhoneType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
