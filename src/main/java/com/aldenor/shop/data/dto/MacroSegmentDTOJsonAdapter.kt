/*
 * Reads and writes MacroSegmentDTO as a JSON object with one key, "macro_segment", whose value is
 * handled by the UserMacroSegment adapter obtained from Moshi. fromJson collects the value while
 * scanning keys and constructs the DTO only after endObject. toJson emits the same single key.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.UserMacroSegment

class MacroSegmentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<MacroSegmentDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("macro_segment")

    private val macroSegmentAdapter: JsonAdapter<UserMacroSegment> =
        moshi.adapter(UserMacroSegment::class.java, emptySet(), "macroSegment")

    override fun fromJson(reader: JsonReader): MacroSegmentDTO {
        var macroSegment: UserMacroSegment? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // The first argument is the Kotlin property name and the second the JSON name, so
                // the error reports both; a null value is refused rather than stored.
                0 -> macroSegment = this.macroSegmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "macroSegment",
                    "macro_segment",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This line is reached only after the whole object has been read, so a missing
        // "macro_segment" key throws here and not inside the loop.
        return MacroSegmentDTO(
            macroSegment ?: throw Util.missingProperty("macroSegment", "macro_segment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MacroSegmentDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("macro_segment")
        this.macroSegmentAdapter.toJson(writer, value.macroSegment)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).run {
            append("GeneratedJsonAdapter(").append("MacroSegmentDTO")
            append(')')
        }.toString()
    }
}
