/*
 * Reads and writes a JSON object with a single required "data" member, and hands that member's
 * content to the adapter Moshi supplies for HelmetUnlockRequestData. fromJson walks the object's
 * keys once. It keeps the last "data" value seen, skips every other key, and checks for absence
 * only after the closing brace. toJson writes the same one-key shape back.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class HelmetUnlockRequestDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelmetUnlockRequestDTO>() {
    /**
     * selectName returns index 0 here for "data", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data")

    private val dataAdapter: JsonAdapter<HelmetUnlockRequestData> = moshi.adapter<HelmetUnlockRequestData>(HelmetUnlockRequestData::class.java,
        emptySet(), "data")

    override fun fromJson(reader: JsonReader): HelmetUnlockRequestDTO {
        var data_: HelmetUnlockRequestData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // data_ of type HelmetUnlockRequestData
                    val evaluated = dataAdapter.fromJson(reader)
                    // An explicit JSON null for "data" fails at once instead of being treated like
                    // a missing key.
                    if (evaluated == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }

                    data_ = evaluated
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This runs only after endObject, so an object such as {} or {"other":1} fails here with
        // an error naming the absent "data" key.
        if (data_ == null) {
            throw Util.missingProperty("data_", "data", reader)
        }

        return HelmetUnlockRequestDTO(
            data_
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HelmetUnlockRequestDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is the exact text length: 21 for the prefix, 22 for the type name and 1 for
        // the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("HelmetUnlockRequestDTO")
            append(')')
        }
    }
}
