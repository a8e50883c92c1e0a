/*
 * Converts Route to and from a JSON object with the required keys distance, duration and geometry.
 * fromJson collects each recognised value in a nullable local and skips names it does not know.
 * After the object closes, it reports the first missing key in that order before building the
 * Route. toJson writes the three keys in the same order from the Route's properties.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RouteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Route>() {

    /**
     * Positions here are the indices selectName returns: distance 0, duration 1, geometry 2.
     * Reordering them without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "duration", "geometry")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "distance")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "geometry")

    override fun fromJson(reader: JsonReader): Route {
        var distanceJson: Double? = null
        var durationJson: Double? = null
        var geometryJson: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> distanceJson = (this.doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance", "distance", reader))
                1 -> durationJson = (this.doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader))
                2 -> geometryJson = (this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("geometry", "geometry", reader))
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // The unknown name and its whole value, even a nested object or array, are
                    // consumed, so extra keys do not stop parsing.
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        reader.endObject()
        // With {"distance":5.0,"geometry":"x"}, this check passes and the next one throws because
        // duration is absent.
        if (distanceJson == null) {
            throw Util.missingProperty("distance", "distance", reader)
        } else if (durationJson == null) {
            throw Util.missingProperty("duration", "duration", reader)
        } else if (geometryJson == null) {
            throw Util.missingProperty("geometry", "geometry", reader)
        } else {
            return Route(distanceJson.toDouble(), durationJson.toDouble(), geometryJson)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Route?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("distance")
            this.doubleAdapter.toJson(writer, value_.distance)
            writer.name("duration")
            this.doubleAdapter.toJson(writer, value_.duration)
            writer.name("geometry")
            this.stringAdapter.toJson(writer, value_.geometry)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Route)"
    }
}
