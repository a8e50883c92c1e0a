/*
 * Converts {"lat": ..., "lng": ...} JSON objects to Waypoint and back. One Double adapter serves
 * both coordinates. Each key must appear with a non-null number, in either order, and other keys
 * are dropped. Writing always emits lat before lng.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class WaypointJsonAdapter(moshi: Moshi) : JsonAdapter<Waypoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")
    /**
     * One adapter handles both keys, and the "lat" label is given only when it is obtained, even
     * though it also reads lng.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): Waypoint {
        // Nullable locals record whether each key was seen, because 0.0 is a valid coordinate and
        // cannot mark a missing value.
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"lat":null,"lng":2.5} throws unexpectedNull for lat before lng is
                // read.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in order, so an object lacking both fails on lat first.
        return Waypoint(
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Waypoint?) {
        // A null Waypoint cannot be written here, and nullSafe() is needed for that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Waypoint").append(')')
    }
}
