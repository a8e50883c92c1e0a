/*
 * Reads and writes GeoJsonPointDTO as a JSON object whose only recognized name is coordinates,
 * delegating the value to a GeoJsonCoordinate adapter obtained from Moshi at construction.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.GeoJsonCoordinate

@Suppress("unused")
class GeoJsonPointDTOJsonAdapter(moshi: Moshi) : JsonAdapter<GeoJsonPointDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

    private val geoJsonCoordinateAdapter: JsonAdapter<GeoJsonCoordinate> = moshi.adapter(
        GeoJsonCoordinate::class.java,
        emptySet(),
        "coordinates"
    )

    /**
     * 37 matches the result length: 21 for the prefix, 15 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GeoJsonPointDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoJsonPointDTO {
        var coordinates: GeoJsonCoordinate? = null

        reader.beginObject()
        // Other names are skipped, and a repeated coordinates key keeps the last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws here, while an absent key is only reported after the
                // object closes.
                0 -> coordinates = geoJsonCoordinateAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull(
                        "coordinates", "coordinates", reader
                    )
            }
        }
        reader.endObject()
        return GeoJsonPointDTO(
            coordinates = coordinates ?: throw Util.missingProperty(
                "coordinates", "coordinates",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoJsonPointDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The output carries only coordinates; this adapter does not write the POINT type set by
        // the superclass.
        writer.beginObject()
        writer.name("coordinates")
        geoJsonCoordinateAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }
}
