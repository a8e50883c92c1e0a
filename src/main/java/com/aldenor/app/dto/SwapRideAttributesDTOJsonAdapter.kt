/*
 * Converts a SwapRideAttributesDTO to and from a JSON object with three strings and a nested
 * vehicle object. fromJson accepts the keys in any order and ignores unknown ones. It requires all
 * four once the object is closed. toJson writes rentalId, vehicle, state and startedAt, in that
 * order.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for SwapRideAttributesDTO, as Moshi codegen writes it: every field is required. */
class SwapRideAttributesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SwapRideAttributesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rentalId", "vehicle", "state", "startedAt")

    /**
     * This adapter reads rentalId, state and startedAt alike, so startedAt stays the text that was
     * sent and is not parsed as a time here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rentalId")

    /**
     * vehicle is delegated to the adapter Moshi supplies for SwapRideVehicleDTO.
     */
    private val swapRideVehicleDTOAdapter: JsonAdapter<SwapRideVehicleDTO> =
        moshi.adapter(SwapRideVehicleDTO::class.java, emptySet(), "vehicle")

    override fun fromJson(reader: JsonReader): SwapRideAttributesDTO {
        var rentalId: String? = null
        var vehicle: SwapRideVehicleDTO? = null
        var state: String? = null
        var startedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rentalId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rentalId", "rentalId", reader)
                1 -> vehicle = swapRideVehicleDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                // state is kept as a raw string; no set of allowed values is checked.
                2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                3 -> startedAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startedAt", "startedAt", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input that has rentalId, vehicle and state but no startedAt, every local except
        // startedAt is set, so construction throws missingProperty for startedAt.
        return SwapRideAttributesDTO(
            rentalId = rentalId ?: throw Util.missingProperty("rentalId", "rentalId", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SwapRideAttributesDTO?) {
        // A null value throws NullPointerException before anything is written, so the writer is
        // left untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rentalId")
        stringAdapter.toJson(writer, value_.rentalId)
        writer.name("vehicle")
        swapRideVehicleDTOAdapter.toJson(writer, value_.vehicle)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value_.startedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SwapRideAttributesDTO)"
}
