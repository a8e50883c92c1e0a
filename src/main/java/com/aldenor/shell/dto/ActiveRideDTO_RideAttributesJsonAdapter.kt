/*
 * Converts ActiveRideDTO.RideAttributes to and from a JSON object with six keys. The three string
 * keys share one String adapter and the three time keys share one DateTime adapter from Moshi.
 * fromJson gathers values in a single pass and then constructs the object, throwing if any string
 * key is missing. toJson writes all six keys in declared order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class ActiveRideDTO_RideAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveRideDTO.RideAttributes>() {
    /**
     * Indices 0 to 5 here match the when branches in fromJson, so adding or reordering a key means
     * changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "vehicleId",
            "groupId", "startedAt", "reservationStartedAt", "reservationExpiresAt")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")
    /**
     * The adapter is requested for DateTime, so how null or malformed timestamps are read and
     * written depends on what the given Moshi has registered.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "startedAt")

    override fun toString(): String {
        // Capacity 50 equals the length of GeneratedJsonAdapter(ActiveRideDTO.RideAttributes): 21
        // + 28 + 1 characters.
        return StringBuilder(50).apply {
            append("GeneratedJsonAdapter(").append("ActiveRideDTO.RideAttributes").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ActiveRideDTO.RideAttributes? {
        var state: String? = null
        var vehicleId: String? = null
        var groupId: String? = null
        var startedAt: DateTime? = null
        var reservationStartedAt: DateTime? = null
        var reservationExpiresAt: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The three string fields reject an explicit JSON null here, and they throw
                // missingProperty below if their key never appears.
                0 -> state = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                1 -> vehicleId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                2 -> groupId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                // Time fields take the adapter's result as it is; an absent key leaves the value
                // null.
                3 -> startedAt = nullableDateTimeAdapter.fromJson(reader)
                4 -> reservationStartedAt = nullableDateTimeAdapter.fromJson(reader)
                5 -> reservationExpiresAt = nullableDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActiveRideDTO.RideAttributes(
                state = state ?: throw Util.missingProperty("state", "state", reader),
                vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
                groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
                startedAt = startedAt,
                reservationStartedAt = reservationStartedAt,
                reservationExpiresAt = reservationExpiresAt
        )
    }

    override fun toJson(writer: JsonWriter, value: ActiveRideDTO.RideAttributes?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value.vehicleId)
        writer.name("groupId")
        stringAdapter.toJson(writer, value.groupId)
        writer.name("startedAt")
        // The key name is written before the adapter runs, so a null time reaches the adapter with
        // its name already emitted.
        nullableDateTimeAdapter.toJson(writer, value.startedAt)
        writer.name("reservationStartedAt")
        nullableDateTimeAdapter.toJson(writer, value.reservationStartedAt)
        writer.name("reservationExpiresAt")
        nullableDateTimeAdapter.toJson(writer, value.reservationExpiresAt)
        writer.endObject()
    }
}
