/*
 * Reads and writes RentalCount as a JSON object whose only recognised key is "data", handing the
 * map itself to a Moshi adapter keyed by Vehicle.Type with Int values.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RentalCountJsonAdapter(moshi: Moshi) : JsonAdapter<RentalCount>() {
    private val options = JsonReader.Options.of("data")

    private val mapOfTypeIntAdapter =
        moshi.adapter<Map<Vehicle.Type, Int>>(
            Types.newParameterizedType(Map::class.java, Vehicle.Type::class.java, Integer::class.java),
            emptySet<Annotation>(),
            "data"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(RentalCount)"

    override fun fromJson(reader: JsonReader): RentalCount {
        reader.beginObject()
        var dataMap: Map<Vehicle.Type, Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null under "data" throws here instead of being treated as
                    // empty, and if "data" appears twice the later value wins.
                    dataMap = mapOfTypeIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "data_", "data", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "data" key, such as {}, yields a RentalCount with an empty map.
        return RentalCount(data = dataMap ?: emptyMap())
    }

    override fun toJson(writer: JsonWriter, value: RentalCount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        mapOfTypeIntAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
