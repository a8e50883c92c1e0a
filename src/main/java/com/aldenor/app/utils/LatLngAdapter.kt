/*
 * A Moshi adapter that stores a LatLng as a two-element JSON array with longitude first, then
 * latitude.
 */
package com.aldenor.app.utils

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LatLngAdapter : JsonAdapter<LatLng>() {

    private fun readLatLng(reader: JsonReader): LatLng {
        // The array order is longitude then latitude, the reverse of LatLng's constructor order.
        // Example: [13.4, 52.5] becomes LatLng(52.5, 13.4).
        val lng = reader.nextDouble()
        val lat = reader.nextDouble()
        return LatLng(lat, lng)
    }

    @FromJson
    override fun fromJson(reader: JsonReader): LatLng {
        reader.beginArray()
        val latLng = readLatLng(reader)
        reader.endArray()
        return latLng
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LatLng?) {
        writer.beginArray()
        // Written in the same longitude-first order that readLatLng expects.
        writer.value(value?.longitude)
        writer.value(value?.latitude)
        writer.endArray()
    }

}
