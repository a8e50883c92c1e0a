/*
 * Reads and writes SidewalkRidingGeometry with Moshi, matching the two keys by index. The nested
 * coordinate lists go to a single adapter built for List<List<List<Double>>>. Both properties are
 * required, and unknown keys are skipped.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SidewalkRidingGeometryJsonAdapter(moshi: Moshi) : JsonAdapter<SidewalkRidingGeometry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The type is built inside out: a list of lines, each a list of positions, each a list of
     * Double. This matches the [[[x, y], ...], ...] nesting of the JSON.
     */
    private val listOfListOfListOfDoubleAdapter: JsonAdapter<List<List<List<@JvmSuppressWildcards Double>>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, Double::class.javaObjectType))), emptySet(), "coordinates")

    override fun toString(): String = "GeneratedJsonAdapter(${"SidewalkRidingGeometry"})"

    override fun fromJson(reader: JsonReader): SidewalkRidingGeometry {
        reader.beginObject()

        var type: String? = null
        var coordinates: List<List<List<Double>>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // An explicit null for the whole coordinates value throws, but an empty outer list
                // [] is accepted.
                1 -> coordinates = listOfListOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After endObject, a key that never appeared throws missingProperty. For example, an
        // object with only "type" fails on coordinates.
        return SidewalkRidingGeometry(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SidewalkRidingGeometry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes type then coordinates, whatever key order was read in.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("coordinates")
        listOfListOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }
}
