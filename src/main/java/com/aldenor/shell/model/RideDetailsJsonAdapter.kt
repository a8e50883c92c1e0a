/*
 * Converts RideDetails to and from JSON objects with Moshi, handing each field to an adapter taken
 * from the Moshi instance at construction. Reading matches each key against a fixed name table,
 * keeps one nullable local per field, skips unknown keys, and builds the object only after the
 * closing brace once every field has been seen. Writing emits all five fields in a fixed order and
 * rejects a null value.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import org.joda.time.DateTime

class RideDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RideDetails>() {

    /**
     * Index order must match the when branches in fromJson: selectName gives 0 for "id" through 4
     * for "vehicle", and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "startedAt", "vehicleCode", "vehicleId", "vehicle")

    /**
     * This one adapter also reads and writes vehicleId; the last argument only names the field for
     * Moshi.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "startedAt")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "vehicleCode")

    private val vehicleAdapter: JsonAdapter<Vehicle> =
        moshi.adapter(Vehicle::class.java, emptySet(), "vehicle")

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("RideDetails").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RideDetails {
        var id: String? = null
        var startedAt: DateTime? = null
        var vehicleCode: Int? = null
        var vehicleId: String? = null
        var vehicle: Vehicle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are accepted, and a later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null fails here with unexpectedNull,
                    // unlike an absent key, which fails after the loop with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    startedAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startedAt", "startedAt", reader
                    )
                }
                2 -> {
                    vehicleCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vehicleCode", "vehicleCode", reader
                    )
                }
                3 -> {
                    vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vehicleId", "vehicleId", reader
                    )
                }
                4 -> {
                    vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vehicle", "vehicle", reader
                    )
                }
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-field checks run in declaration order, so if both id and vehicle are missing,
        // only id is reported.
        var idValue = id
        if (idValue == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        var startedAtValue = startedAt
        if (startedAtValue == null) {
            throw Util.missingProperty("startedAt", "startedAt", reader)
        }
        var vehicleCodeValue = vehicleCode
        if (vehicleCodeValue == null) {
            throw Util.missingProperty("vehicleCode", "vehicleCode", reader)
        }
        var vehicleIdValue = vehicleId
        if (vehicleIdValue == null) {
            throw Util.missingProperty("vehicleId", "vehicleId", reader)
        }
        var vehicleValue = vehicle
        if (vehicleValue == null) {
            throw Util.missingProperty("vehicle", "vehicle", reader)
        }
        // vehicleCodeValue is already a non-null Int here, so toInt() returns it unchanged.
        return RideDetails(idValue, startedAtValue, vehicleCodeValue.toInt(), vehicleIdValue, vehicleValue)
    }

    override fun toJson(writer: JsonWriter, details: RideDetails?) {
        if (details == null) {
            // Nothing has been written yet at this point, so a null value leaves the writer
            // untouched.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same order and spelling as the options table, so fromJson maps written
        // output back to the same fields.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, details.id)
        writer.name("startedAt")
        dateTimeAdapter.toJson(writer, details.startedAt)
        writer.name("vehicleCode")
        intAdapter.toJson(writer, Integer.valueOf(details.vehicleCode))
        writer.name("vehicleId")
        stringAdapter.toJson(writer, details.vehicleId)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, details.vehicle)
        writer.endObject()
    }
}
