/*
 * Reads and writes ParkingTypeWrapper as a JSON object with one required string key, parkingType,
 * using the String adapter from Moshi. fromJson scans every key, keeps the parkingType value and
 * discards the rest. It throws if that value is null or never appears, and toJson writes the
 * single key back.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingTypeWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingTypeWrapper>() {

    val options: JsonReader.Options = JsonReader.Options.of("parkingType")

    val parkingTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "parkingType")

    override fun fromJson(reader: JsonReader): ParkingTypeWrapper {
        var parkingType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No check is made on the string's content; only a JSON null is rejected.
                    parkingType = parkingTypeAdapter.fromJson(reader)
                    if (parkingType == null) {
                        throw Util.unexpectedNull("parkingType", "parkingType", reader)
                    }
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so skipName must run before
                    // skipValue to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (parkingType != null) {
            ParkingTypeWrapper(parkingType)
        } else {
            throw Util.missingProperty("parkingType", "parkingType", reader)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ParkingTypeWrapper?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parkingType")
        parkingTypeAdapter.toJson(writer, value.parkingType)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the label length: 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ParkingTypeWrapper")
        append(')')
    }
}
