/*
 * Reads and writes a BffLocationEventParam as a JSON object keyed lat, lng and radius. fromJson
 * scans the object once, matching names by index against the options table and skipping unknown
 * keys. It builds the instance only after endObject, so an explicit null fails at its key while an
 * absent key fails at the end. toJson writes the three fields in fixed order through the same
 * primitive adapters.
 */
package com.aldenor.vehicle.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BffLocationEventParamJsonAdapter(moshi: Moshi) : JsonAdapter<BffLocationEventParam>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is lat, 1 is lng, 2 is radius.
     */
    private val options = JsonReader.Options.of(
        "lat",
        "lng",
        "radius",
    )

    private val doubleAdapter = moshi.adapter<Double?>(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    private val intAdapter = moshi.adapter<Int?>(Int::class.javaPrimitiveType!!, emptySet(), "radius")

    override fun fromJson(reader: JsonReader): BffLocationEventParam {
        // These nullable locals record which keys have been seen; a repeated key overwrites the
        // earlier value.
        var lat: Double? = null
        var lng: Double? = null
        var radius: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat",
                    "lat",
                    reader,
                )

                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng",
                    "lng",
                    reader,
                )

                2 -> radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "radius",
                    "radius",
                    reader,
                )

                -1 -> {
                    // For a name not in options, selectName returns -1 without consuming it, so
                    // both the name and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BffLocationEventParam(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            radius = radius ?: throw Util.missingProperty("radius", "radius", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BffLocationEventParam?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("radius")
        intAdapter.toJson(writer, value.radius)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BffLocationEventParam)"
}
