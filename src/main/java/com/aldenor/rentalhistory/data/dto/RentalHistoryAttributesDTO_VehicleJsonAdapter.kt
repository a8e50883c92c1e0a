/*
 * Reads and writes the Vehicle object, whose only field is vehicleCode, using a String adapter
 * obtained from Moshi at construction. fromJson scans the object, keeps vehicleCode and skips
 * every other key, then builds Vehicle once endObject is reached. toJson writes a one-key object.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.rentalhistory.data.dto.RentalHistoryAttributesDTO.Vehicle

internal class RentalHistoryAttributesDTO_VehicleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalHistoryAttributesDTO.Vehicle>() {
    /**
     * With a single name, selectName yields 0 for vehicleCode and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleCode")
    private val vehicleCodeAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "vehicleCode"
        )


    override fun fromJson(reader: JsonReader): RentalHistoryAttributesDTO.Vehicle? {
        var vehicleCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for vehicleCode throws at once, and an absent key throws after
                // endObject.
                0 -> vehicleCode =
                    vehicleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleCode", "vehicleCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This drops the value of any other key so the scan can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Vehicle(
            vehicleCode = vehicleCode ?: throw Util.missingProperty("vehicleCode", "vehicleCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, vehicle: RentalHistoryAttributesDTO.Vehicle?) {
        if (vehicle == null) {
            // A null Vehicle is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleCode")
        vehicleCodeAdapter.toJson(writer, vehicle.vehicleCode)
        writer.endObject()
    }

    /**
     * Capacity 56 fits the result exactly: 20 for the prefix, 2 for the parentheses and 34 for the
     * type name.
     */
    override fun toString(): String {
        return buildString(56) {
            append("GeneratedJsonAdapter").append('(').append("RentalHistoryAttributesDTO.Vehicle")
                .append(
                    ')'
                )
        }
    }
}
