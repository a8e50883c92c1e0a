/*
 * Converts an InNormalRide to and from a JSON object with the keys rideDetails and isPaused. The
 * details go through a RideDetails adapter and the flag through Moshi's boolean adapter. fromJson
 * accepts the keys in any order, ignores extra keys and validates both only after the object
 * closes. toJson writes them in a fixed order and rejects a null value.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideState_GallaRo_SingleRide_InNormalRideJsonAdapter(moshi: Moshi) :
    JsonAdapter<RideState.GallaRo.SingleRide.InNormalRide>() {

    override fun toString(): String {
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("RideState.GallaRo.SingleRide.InNormalRide")
                .append(')')
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("rideDetails", "isPaused")

    private val rideDetailsAdapter: JsonAdapter<RideDetails> = moshi.adapter(
        RideDetails::class.java,
        emptySet(),
        "rideDetails"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isPaused"
    )

    override fun fromJson(reader: JsonReader): RideState.GallaRo.SingleRide.InNormalRide {
        var rideDetails: RideDetails? = null
        var isPaused: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 or 1 follows the order of options; -1 means a name outside it.
            when (reader.selectName(options)) {
                0 -> rideDetails = rideDetailsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rideDetails", "rideDetails", reader)
                1 -> isPaused = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPaused", "isPaused", reader)
                -1 -> {
                    // skipName consumes the unmatched key and skipValue consumes the whole value
                    // after it, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys fail here instead of defaulting, so an object with rideDetails but no
        // isPaused throws rather than yielding false.
        return RideState.GallaRo.SingleRide.InNormalRide(
            rideDetails = rideDetails
                ?: throw Util.missingProperty("rideDetails", "rideDetails", reader),
            isPaused = isPaused ?: throw Util.missingProperty("isPaused", "isPaused", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RideState.GallaRo.SingleRide.InNormalRide?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed regardless of input order: rideDetails first, then isPaused.
        writer.beginObject()
        writer.name("rideDetails")
        rideDetailsAdapter.toJson(writer, value.rideDetails)
        writer.name("isPaused")
        booleanAdapter.toJson(writer, value.isPaused)
        writer.endObject()
    }
}
