/*
 * Reads and writes TripAttributes with Moshi, delegating geometry and properties to their own
 * adapters, which are obtained once per instance. fromJson collects the three values while
 * scanning keys in any order. It then builds the object only if all three were seen.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TripAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<TripAttributes>() {
    /**
     * Indexes 0, 1 and 2 map to type, geometry and properties in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "geometry", "properties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val tripGeometryAdapter: JsonAdapter<TripGeometry> = moshi.adapter(TripGeometry::class.java,
        emptySet(), "geometry")

    private val tripPropertiesAdapter: JsonAdapter<TripProperties> =
        moshi.adapter(TripProperties::class.java, emptySet(), "properties")

    override fun toString(): String = "GeneratedJsonAdapter(${"TripAttributes"})"

    override fun fromJson(reader: JsonReader): TripAttributes {
        reader.beginObject()

        var type: String? = null
        var geometry: TripGeometry? = null
        var properties: TripProperties? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // Geometry and properties are each parsed fully by their own adapter before the
                // loop moves on, so any error inside them stops parsing here.
                1 -> geometry = tripGeometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geometry", "geometry", reader)
                2 -> properties = tripPropertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("properties", "properties", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping leaves the reader at the next name, so extra fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was absent throws missingProperty. For example, {"type":"x","geometry":{...}}
        // fails on properties.
        return TripAttributes(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
            properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the three keys in a fixed order, each through the same adapter that reads it.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("geometry")
        tripGeometryAdapter.toJson(writer, value_.geometry)
        writer.name("properties")
        tripPropertiesAdapter.toJson(writer, value_.properties)
        writer.endObject()
    }
}
