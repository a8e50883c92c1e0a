/*
 * Reads and writes HelmetBox as a one-field JSON object for Moshi, skipping unknown names and
 * requiring hasHelmet to be present and non-null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HelmetBoxJsonAdapter(moshi: Moshi) : JsonAdapter<HelmetBox>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasHelmet")

    /**
     * The primitive type is requested because hasHelmet is a non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<kotlin.Boolean> =
            moshi.adapter(kotlin.Boolean::class.javaPrimitiveType, emptySet(), "hasHelmet")

    @Suppress("ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): HelmetBox {
        var hasHelmet: kotlin.Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                // region Unknown Name Handling
                reader.skipName()
                reader.skipValue()
                // endregion Unknown Name Handling
            }
            0 -> {
                // A JSON null for hasHelmet is an error that reports the reader's path.
                hasHelmet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasHelmet",
                        "hasHelmet", reader)
            }
        }
    }
    reader.endObject()
    // Still null only if hasHelmet never appeared, which is reported as a missing property.
    return HelmetBox(
        hasHelmet = hasHelmet ?: throw Util.missingProperty("hasHelmet", "hasHelmet", reader)
    )
}

override fun toJson(writer: JsonWriter, value_: HelmetBox?) {
    // Null input is rejected, so JSON null must come from a nullSafe() wrapper.
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasHelmet")
    booleanAdapter.toJson(writer, value_.hasHelmet)
    writer.endObject()
}

/**
 * Capacity 31 equals the result's length, 21 + 9 + 1 characters.
 */
override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("HelmetBox").append(')')
}
}
