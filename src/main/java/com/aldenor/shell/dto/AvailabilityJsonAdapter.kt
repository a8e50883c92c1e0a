/*
 * Reads and writes Availability as a JSON object with one required boolean key, isRentable, using
 * a Boolean adapter obtained from Moshi at construction. fromJson skips unknown keys and throws if
 * isRentable is null or absent. toJson rejects a null value.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class AvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Availability>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isRentable"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isRentable"
        )


    override fun fromJson(reader: JsonReader): Availability {
        var isRentable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws at once, while a missing key is found only after the
                    // object ends; if the key repeats, the last value is kept.
                    isRentable = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "isRentable",
                        "isRentable",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Availability(
            isRentable = isRentable ?: throw missingProperty(
                "isRentable",
                "isRentable",
                reader
            )
        )
    }

    /**
     * A null value throws instead of writing JSON null; the adapter's nullSafe() wrapper handles
     * null before it reaches here.
     */
    override fun toJson(writer: JsonWriter, value: Availability?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isRentable")
        booleanAdapter.toJson(writer, value.isRentable)
        writer.endObject()
    }

    /**
     * 34 is the exact length of GeneratedJsonAdapter(Availability).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Availability").append(')')
    }
}
