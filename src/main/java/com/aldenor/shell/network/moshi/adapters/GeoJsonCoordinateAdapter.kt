/*
 * Maps a GeoJSON position array, longitude first, to GeoJsonCoordinate. fromJson opens and closes
 * the array around readCoordinate. A caller already inside an array can use readCoordinate
 * directly.
 */
package com.aldenor.shell.network.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.aldenor.shell.model.GeoJsonCoordinate

class GeoJsonCoordinateAdapter : JsonAdapter<GeoJsonCoordinate?>() {

    @FromJson
    override fun fromJson(reader: JsonReader): GeoJsonCoordinate {
        reader.beginArray()
        val result = readCoordinate(reader)
        reader.endArray()
        return result
    }

    /**
     * Reads two numbers; any further values such as altitude are skipped.
     */
    fun readCoordinate(reader: JsonReader): GeoJsonCoordinate {
        val longitude = reader.nextDouble()
        val latitude = reader.nextDouble()
        // Example: [13.4, 52.5, 34.0] gives longitude 13.4 and latitude 52.5. The third value is
        // skipped so endArray finds the array finished.
        while (reader.hasNext()) reader.skipValue()
        return GeoJsonCoordinate(latitude, longitude)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: GeoJsonCoordinate?) {
        writer.beginArray()
        // A null coordinate writes [null, null], because nulls inside arrays are always written.
        writer.value(value?.longitude)
        writer.value(value?.latitude)
        writer.endArray()
    }
}
