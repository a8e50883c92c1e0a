/*
 * Converts a route path between JSON and DirectionsDTO.Path, whose four fields (modality,
 * geometry, distance and duration) are all required. fromJson matches each name against options by
 * index and stores the value in a nullable local. After the object closes, it checks those locals
 * in declaration order, so the first absent field is the one reported. toJson writes all four
 * names in that same fixed order. One string adapter serves both text fields, and one double
 * adapter serves both numbers.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DirectionsDTO_PathJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectionsDTO.Path>() {

    /**
     * This order must match the when branches in fromJson: modality 0, geometry 1, distance 2,
     * duration 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "modality", "geometry", "distance", "duration"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "modality")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "distance")

    override fun fromJson(reader: JsonReader): DirectionsDTO.Path {
        var modalityJson: String? = null
        var geometryJson: String? = null
        var distanceJson: Double? = null
        var durationJson: Double? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so {"distance":1,"distance":2} yields
            // 2.0. An explicit JSON null for any of the four fields is rejected at once rather
            // than treated as missing.
            when (reader.selectName(this.options)) {
                0 -> modalityJson = (this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modality", "modality", reader))
                1 -> geometryJson = (this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("geometry", "geometry", reader))
                2 -> distanceJson = (this.doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance", "distance", reader))
                3 -> durationJson = (this.doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader))
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        reader.endObject()
        if (modalityJson == null) {
            throw Util.missingProperty("modality", "modality", reader)
        } else if (geometryJson == null) {
            throw Util.missingProperty("geometry", "geometry", reader)
        } else if (distanceJson == null) {
            throw Util.missingProperty("distance", "distance", reader)
        } else if (durationJson == null) {
            throw Util.missingProperty("duration", "duration", reader)
        } else {
            // The null checks above let the boxed locals pass as the non-null constructor
            // arguments.
            return DirectionsDTO.Path(modalityJson, geometryJson, distanceJson.toDouble(), durationJson.toDouble())
        }
    }

    override fun toJson(writer: JsonWriter, value_: DirectionsDTO.Path?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("modality")
            this.stringAdapter.toJson(writer, value_.modality)
            writer.name("geometry")
            this.stringAdapter.toJson(writer, value_.geometry)
            writer.name("distance")
            // Moshi's JsonWriter refuses NaN and infinite doubles unless it is lenient, so such a
            // distance or duration fails while writing.
            this.doubleAdapter.toJson(writer, value_.distance)
            writer.name("duration")
            this.doubleAdapter.toJson(writer, value_.duration)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DirectionsDTO.Path)"
    }
}
