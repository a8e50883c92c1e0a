/*
 * Converts RadarData to and from a JSON object keyed lat, lng and radius. Reading keeps each known
 * value in a nullable local and skips unknown keys. RadarData is built only after the closing
 * brace, so all three keys must be present and non-null, and a repeated key keeps its last value.
 * Writing emits the three keys in that fixed order.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RadarDataJsonAdapter(moshi: Moshi) : JsonAdapter<RadarData>() {
    /**
     * selectName returns positions in this list (lat 0, lng 1, radius 2), and the when branches
     * below depend on that numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "radius")

    /**
     * One adapter serves both lat and lng; the "lat" argument is only the field name Moshi uses in
     * lookup error messages.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "radius")

    override fun fromJson(reader: JsonReader): RadarData {
        var lat: Double? = null
        var lng: Double? = null
        var radius: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
                    reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng",
                    reader)
                2 -> radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius",
                    "radius", reader)
            }
        }
        reader.endObject()
        // Checks run in argument order, so an empty object fails on lat first.
        return RadarData(lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                radius = radius ?: throw Util.missingProperty("radius", "radius", reader))
    }

    override fun toJson(writer: JsonWriter, data: RadarData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, data.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, data.lng)
        writer.name("radius")
        intAdapter.toJson(writer, data.radius)
        writer.endObject()
    }

    /**
     * 31 is the exact result length: 21 characters of prefix, 9 of RadarData and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RadarData").append(')')
    }
}
