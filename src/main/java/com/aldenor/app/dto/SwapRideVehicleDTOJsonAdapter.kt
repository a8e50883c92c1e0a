/*
 * Reads and writes a SwapRideVehicleDTO as a JSON object of two strings, vehicleId and
 * vehicleCode. One String adapter handles both fields in both directions.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for SwapRideVehicleDTO, as Moshi codegen writes it: both fields are required. */
class SwapRideVehicleDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SwapRideVehicleDTO>() {
    /**
     * The names match those of StartRentalDTO.Vehicle, but here vehicleCode is a required String
     * rather than a nullable Int. A null code therefore fails here instead of being accepted.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "vehicleCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vehicleId")

    override fun fromJson(reader: JsonReader): SwapRideVehicleDTO {
        var vehicleId: String? = null
        var vehicleCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vehicleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                // A JSON null vehicleCode throws unexpectedNull immediately; an absent one is
                // detected only when the DTO is built.
                1 -> vehicleCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleCode", "vehicleCode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // vehicleId is checked before vehicleCode, so an empty object {} reports vehicleId as
        // missing.
        return SwapRideVehicleDTO(
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            vehicleCode = vehicleCode ?: throw Util.missingProperty("vehicleCode", "vehicleCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SwapRideVehicleDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("vehicleCode")
        stringAdapter.toJson(writer, value_.vehicleCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SwapRideVehicleDTO)"
}
