/*
 * Reads and writes GeoJsonPolygonDTO as a JSON object with one recognized name, coordinates. Its
 * value is a list of lists of GeoJsonCoordinate, handled by a single parameterized adapter
 * obtained from Moshi at construction.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.GeoJsonCoordinate

@Suppress("unused")
class GeoJsonPolygonDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoJsonPolygonDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

    /**
     * The nested newParameterizedType call describes List<List<GeoJsonCoordinate>>, so Moshi
     * resolves the inner list and coordinate adapters itself.
     */
    private val listOfListOfGeoJsonCoordinateAdapter: JsonAdapter<List<List<GeoJsonCoordinate>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(List::class.java, GeoJsonCoordinate::class.java)
            ), emptySet(), "coordinates"
        )

    /**
     * 39 matches the result length: 21 for the prefix, 17 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GeoJsonPolygonDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoJsonPolygonDTO {
        var coordinates: List<List<GeoJsonCoordinate>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws; empty outer or inner lists are accepted, since no size
                // check follows.
                0 -> coordinates = listOfListOfGeoJsonCoordinateAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("coordinates", "coordinates", reader)
            }
        }
        reader.endObject()
        return GeoJsonPolygonDTO(
            coordinates = coordinates ?: throw Util.missingProperty(
                "coordinates",
                "coordinates", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoJsonPolygonDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Only coordinates is written, so the POLYGON type from the superclass does not appear in
        // the output.
        writer.beginObject()
        writer.name("coordinates")
        listOfListOfGeoJsonCoordinateAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }
}
