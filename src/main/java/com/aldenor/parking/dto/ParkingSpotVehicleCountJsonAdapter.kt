/*
 * Reads and writes ParkingSpotVehicleCount as a JSON object with keys escooter, ebicycle, emoped
 * and total. The three nullable counts go through a boxed Int adapter, and ebicycle goes through a
 * primitive Int adapter; both come from the Moshi instance at construction. fromJson requires
 * ebicycle and fails both on an explicit null and on an absent key, while the other counts fall
 * back to null.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingSpotVehicleCountJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingSpotVehicleCount>() {

    val options: JsonReader.Options = JsonReader.Options.of("escooter", "ebicycle", "emoped", "total")

    val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "escooter")

    val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "ebicycle")

    override fun fromJson(reader: JsonReader): ParkingSpotVehicleCount {
        var escooter: Int? = null
        // This local is nullable, unlike the field, so the loop can tell whether ebicycle has been
        // seen; the check after endObject relies on that.
        var ebicycle: Int? = null
        var emoped: Int? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> escooter = integerAdapter.fromJson(reader)
                1 -> {
                    ebicycle = intAdapter.fromJson(reader)
                    // An explicit null fails at once through Util.unexpectedNull, which is
                    // distinct from the missing-property error raised after the loop.
                    if (ebicycle == null) {
                        throw Util.unexpectedNull("ebicycle", "ebicycle", reader)
                    }
                }
                2 -> emoped = integerAdapter.fromJson(reader)
                3 -> total = integerAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still pending after selectName, so skipName runs before
                    // skipValue to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (ebicycle == null) {
            throw Util.missingProperty("ebicycle", "ebicycle", reader)
        }
        return ParkingSpotVehicleCount(escooter, ebicycle, emoped, total)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ParkingSpotVehicleCount?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("escooter")
        integerAdapter.toJson(writer, value.escooter)
        writer.name("ebicycle")
        intAdapter.toJson(writer, value.ebicycle)
        writer.name("emoped")
        integerAdapter.toJson(writer, value.emoped)
        writer.name("total")
        integerAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    /**
     * Capacity 45 is the exact label length: 21 characters of prefix, 23 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("ParkingSpotVehicleCount")
        append(')')
    }
}
