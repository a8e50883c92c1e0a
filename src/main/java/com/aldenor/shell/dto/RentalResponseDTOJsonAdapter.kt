/*
 * Reads and writes RentalResponseDTO as a JSON object with the keys data and included, passing
 * each value to a Moshi adapter built once in the constructor. fromJson accepts the keys in any
 * order, keeps the last value for a repeated key, skips unknown keys, and then checks that data
 * was present. toJson writes both keys.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RentalResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RentalResponseDTO>() {

    /**
     * selectName returns indices 0 and 1 from this list, and these must match the when branches in
     * fromJson, so the order here has to stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "included")

    private val rideDataDTOAdapter: JsonAdapter<RideDataDTO> = moshi.adapter<RideDataDTO>(RideDataDTO::class.java, emptySet(), "data")

    private val nullableListOfRideResponseIncludeDTOAdapter: JsonAdapter<List<RideResponseIncludeDTO>?> = moshi.adapter<List<RideResponseIncludeDTO>?>(Types.newParameterizedType(List::class.java, RideResponseIncludeDTO::class.java), emptySet(), "included")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RentalResponseDTO" + ")"

    override fun fromJson(reader: JsonReader): RentalResponseDTO {
        reader.beginObject()

        var data: RideDataDTO? = null
        var `included`: List<RideResponseIncludeDTO>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for data throws at once, while a missing data key is
                // caught after the loop instead.
                0 -> data = rideDataDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                // A null or missing included both leave the value null.
                1 -> `included` = nullableListOfRideResponseIncludeDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RentalResponseDTO(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            `included` = `included`
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalResponseDTO?) {
        if (value_ == null) {
            // Null input is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        rideDataDTOAdapter.toJson(writer, value_.data)
        writer.name("included")
        nullableListOfRideResponseIncludeDTOAdapter.toJson(writer, value_.`included`)
        writer.endObject()
    }
}
