/*
 * Converts a ReservedRide to and from a JSON object with four required keys: id, vehicle,
 * reservationStartedAt and reservationExpiresAt. Vehicle and DateTime values go through adapters
 * obtained from the Moshi instance, so their JSON form depends on what that instance has
 * registered. Reading accepts keys in any order and skips unknown ones. Writing emits all four
 * keys in declaration order.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class RideState_ReservedRideJsonAdapter(moshi: Moshi) :
    JsonAdapter<RideState.ReservedRide>() {

    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("RideState.ReservedRide")
                .append(')')
        }
    }

    /**
     * Each name's position is its branch number in fromJson, so reordering this list requires
     * reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "vehicle",
        "reservationStartedAt",
        "reservationExpiresAt"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val vehicleAdapter: JsonAdapter<Vehicle> = moshi.adapter(
        Vehicle::class.java,
        emptySet(),
        "vehicle"
    )

    /**
     * One DateTime adapter serves both timestamps, although the property name given here names
     * only reservationStartedAt.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "reservationStartedAt"
    )

    override fun fromJson(reader: JsonReader): RideState.ReservedRide {
        var id: String? = null
        var vehicle: Vehicle? = null
        var reservationStartedAt: DateTime? = null
        var reservationExpiresAt: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With duplicate keys the last value wins; for example, two id entries leave id
            // holding the second string.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> vehicle = vehicleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                // A timestamp that is present but null fails here with its property name, before
                // any remaining keys are read.
                2 -> reservationStartedAt = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "reservationStartedAt",
                        "reservationStartedAt",
                        reader
                    )
                3 -> reservationExpiresAt = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "reservationExpiresAt",
                        "reservationExpiresAt",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the value too, even a nested object or array, so the loop resumes
                    // at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so when several keys are missing the error names the first
        // one, for example id before vehicle.
        return RideState.ReservedRide(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            reservationStartedAt = reservationStartedAt
                ?: throw Util.missingProperty(
                    "reservationStartedAt",
                    "reservationStartedAt",
                    reader
                ),
            reservationExpiresAt = reservationExpiresAt
                ?: throw Util.missingProperty(
                    "reservationExpiresAt",
                    "reservationExpiresAt",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: RideState.ReservedRide?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value.vehicle)
        writer.name("reservationStartedAt")
        // Both timestamps pass through the same adapter, so they are written in the same format.
        dateTimeAdapter.toJson(writer, value.reservationStartedAt)
        writer.name("reservationExpiresAt")
        dateTimeAdapter.toJson(writer, value.reservationExpiresAt)
        writer.endObject()
    }
}
