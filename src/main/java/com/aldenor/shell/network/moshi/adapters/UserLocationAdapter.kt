/*
 * Reads and writes UserLocation as a JSON object with "lat", "lng" and "accuracy" keys.
 * readUserLocation consumes the keys of an object that fromJson has already opened, and fromJson
 * closes it afterwards.
 */
package com.aldenor.shell.network.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.aldenor.shell.model.UserLocation

class UserLocationAdapter: JsonAdapter<UserLocation?>() {
    companion object

    fun readUserLocation(reader: JsonReader): UserLocation {
        var latitude = 0.0
        var longitude = 0.0
        // Each of the three stays 0.0 when its key is absent, so {"lat":2.0} gives latitude 2.0,
        // longitude 0.0 and accuracy 0.0. A value that is not numeric makes nextDouble throw
        // JsonDataException.
        var accuracy = 0.0

        while(reader.hasNext()) {
            // Values of other keys are skipped.
            when(reader.nextName()) {
                "lat" -> latitude = reader.nextDouble()
                "lng" -> longitude = reader.nextDouble()
                "accuracy" -> accuracy = reader.nextDouble()
                else -> reader.skipValue()
            }
        }

        return UserLocation(latitude, longitude, accuracy = accuracy)
    }

    @FromJson
    override fun fromJson(reader: JsonReader): UserLocation {
        reader.beginObject()
        val userLocation = readUserLocation(reader)
        reader.endObject()
        return userLocation
    }

    @ToJson
    override fun toJson(writer: JsonWriter, userLocation: UserLocation?) {
        writer.beginObject()
        // A null userLocation gives null values. Moshi drops these name and null pairs unless
        // serializeNulls is enabled.
        writer.name("lat").value(userLocation?.latitude)
        writer.name("lng").value(userLocation?.longitude)
        writer.name("accuracy").value(userLocation?.accuracy)
        writer.endObject()
    }
}
