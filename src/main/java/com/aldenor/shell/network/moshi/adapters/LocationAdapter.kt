/*
 * Reads and writes a Location as a JSON object with "lat" and "lng" keys. readLocation works on an
 * object that is already open, so fromJson calls beginObject and endObject around it.
 */
package com.aldenor.shell.network.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.aldenor.shell.model.Location

class LocationAdapter: JsonAdapter<Location?>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Location {
        reader.beginObject()
        val location = readLocation(reader)
        reader.endObject()

        return location
    }

    fun readLocation(reader: JsonReader): Location {
        // A missing key leaves its value at 0.0, so {"lat":1.5} gives latitude 1.5 and longitude
        // 0.0. A repeated key keeps its last value.
        var latitude = 0.0
        var longitude = 0.0

        while(reader.hasNext()) {
            // Values of other keys are skipped.
            val name = reader.nextName()
            if(name == "lat") {
                latitude = reader.nextDouble()
            }
            else if(name == "lng") {
                longitude = reader.nextDouble()
            }
            else {
                reader.skipValue()
            }
        }

        return Location(latitude, longitude)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, location: Location?) {
        writer.beginObject()
        // For a null location both values are null. Moshi's writer drops a name paired with a null
        // value unless serializeNulls is on, so the output can be {}.
        writer.name("lat").value(location?.latitude)
        writer.name("lng").value(location?.longitude)
        writer.endObject()
    }
}
