/*
 * Converts between a JSON object with a single "data" key and WalkingRouteResponseDTO. The nested
 * value is read and written by the adapter that the given Moshi resolves for WalkingRouteResponse.
 * Reading rejects a null or absent "data", and writing emits only that one key.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class WalkingRouteResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<WalkingRouteResponseDTO>() {
    /**
     * Index 0 stands for "data", and selectName returns -1 for any other key, which selects the
     * skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<WalkingRouteResponse> =
            moshi.adapter(WalkingRouteResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): WalkingRouteResponseDTO {
        reader.beginObject()
        var data: WalkingRouteResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, while a repeated "data" key overwrites the
                // earlier value, so the last one wins.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absence check runs only after endObject, so the whole object is consumed before a
        // missing "data" is reported.
        return WalkingRouteResponseDTO(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WalkingRouteResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The capacity of 45 equals the length of the built string, so the builder never grows.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WalkingRouteResponseDTO").append(')')
    }
}
