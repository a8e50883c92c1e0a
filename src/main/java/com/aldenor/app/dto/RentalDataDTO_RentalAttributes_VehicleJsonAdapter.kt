/*
 * Converts the vehicle object in a rental's attributes to RentalDataDTO.RentalAttributes.Vehicle,
 * which has a string "vehicleId" and an integer "vehicleCode". fromJson fails if either member is
 * absent or null, and it skips unknown names.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's generated adapter for RentalDataDTO.RentalAttributes.Vehicle, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTO_RentalAttributes_VehicleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO.RentalAttributes.Vehicle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "vehicleCode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vehicleId")

    /**
     * Int::class.java is the primitive int type, so this adapter yields a non-null Int. A JSON
     * null fails inside the adapter, and a value such as 12.5 is not accepted as an int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "vehicleCode")

    /**
     * The capacity 60 is 21 for "GeneratedJsonAdapter(", plus 38 for
     * "RentalDataDTO.RentalAttributes.Vehicle", plus 1 for ")".
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO.RentalAttributes.Vehicle").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO.RentalAttributes.Vehicle {
        var vehicleId: String? = null
        // vehicleCode is held as a nullable Int so that a code that was never read can be told
        // apart from a real 0.
        var vehicleCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                1 -> vehicleCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleCode", "vehicleCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks are evaluated in argument order, so with neither key present the error names
        // "vehicleId".
        return RentalDataDTO.RentalAttributes.Vehicle(
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            vehicleCode = vehicleCode ?: throw Util.missingProperty("vehicleCode", "vehicleCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO.RentalAttributes.Vehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("vehicleCode")
        intAdapter.toJson(writer, value_.vehicleCode)
        writer.endObject()
    }
}
