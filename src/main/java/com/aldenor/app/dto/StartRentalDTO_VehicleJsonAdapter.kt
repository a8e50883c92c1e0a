/*
 * Reads and writes the JSON object for a StartRentalDTO.Vehicle. fromJson walks the object's names
 * once and holds each recognised value in a local. It builds the Vehicle only after endObject.
 * toJson writes vehicleId, then vehicleCode. Both delegate adapters are looked up once, in the
 * constructor, and reused by every call on this instance.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for StartRentalDTO.Vehicle, as Moshi codegen writes it: "vehicleCode" may be null. */
class StartRentalDTO_VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<StartRentalDTO.Vehicle>() {
    /**
     * The index of each name here is what selectName returns, so the numbered branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "vehicleCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vehicleId")

    /**
     * Requesting the boxed Integer type gives an adapter that returns null for a JSON null rather
     * than failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "vehicleCode")

    override fun fromJson(reader: JsonReader): StartRentalDTO.Vehicle {
        var vehicleId: String? = null
        var vehicleCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vehicleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                1 -> vehicleCode = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartRentalDTO.Vehicle(
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            vehicleCode = vehicleCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartRentalDTO.Vehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("vehicleCode")
        nullableIntAdapter.toJson(writer, value_.vehicleCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartRentalDTO.Vehicle)"
}
