/*
 * Reads and writes RentalCountsByRootZone as a JSON object with one "data" key, which maps zone id
 * strings to RentalCount objects through a Moshi map adapter.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RentalCountsByRootZoneJsonAdapter(moshi: Moshi) : JsonAdapter<RentalCountsByRootZone>() {
    private val options = JsonReader.Options.of("data")

    private val mapOfStringRentalCountAdapter =
            moshi.adapter<Map<String, RentalCount>>(
                    Types.newParameterizedType(Map::class.java, String::class.java, RentalCount::class.java),
                    emptySet<Annotation>(),
                    "data"
            )

    override fun toString(): String =
            "GeneratedJsonAdapter(RentalCountsByRootZone)"

    override fun fromJson(reader: JsonReader): RentalCountsByRootZone {
        reader.beginObject()
        var dataMap: Map<String, RentalCount>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of becoming an empty map, and if "data"
                    // appears twice the later value wins.
                    dataMap = mapOfStringRentalCountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "data_", "data", reader)
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their values, so extra fields don't
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "data" key falls back to an empty map, so {} parses to a value whose
        // totalCount is 0.
        return RentalCountsByRootZone(data = dataMap ?: emptyMap())
    }

    override fun toJson(writer: JsonWriter, value: RentalCountsByRootZone?) {
        // Writing null is refused outright, so a call site that may pass null needs the nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        mapOfStringRentalCountAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
