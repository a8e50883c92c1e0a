/*
 * Reads and writes IncentiveDTO as a JSON object with the required keys type and value. fromJson
 * collects both into nullable locals while scanning the keys and skips unknown ones. Only after
 * endObject does it check that each key was seen. toJson always writes both keys.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IncentiveDTOJsonAdapter(moshi: Moshi) : JsonAdapter<IncentiveDTO>()
    {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "value")

    public override fun toString(): String {
        return "GeneratedJsonAdapter(" + "IncentiveDTO" + ")"
    }

    public override fun fromJson(reader: JsonReader): IncentiveDTO {
        var type: String? = null
        var value_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type or value stops parsing here with an error instead of being
                // stored.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                1 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required. For {"type":"bonus"} the value check throws and names value as
        // the missing JSON key, while {"type":"bonus","value":5} builds IncentiveDTO("bonus", 5).
        return IncentiveDTO(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: IncentiveDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
