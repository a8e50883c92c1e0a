/*
 * Decodes and encodes the attributes object of a rental, RentalDataDTO.RentalAttributes, whose
 * eight members mix required and optional values. fromJson collects each recognised name into a
 * local variable. Optional members stay null when they are absent or null in the JSON, and only
 * after the object closes does it check that "state" and "vehicle" were seen. The three timestamp
 * members share one DateTime adapter, while the nested cost and vehicle objects descend into their
 * own adapters. toJson writes all eight names in the order of options.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

/** Moshi's generated adapter for RentalDataDTO.RentalAttributes, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTO_RentalAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO.RentalAttributes>() {
    /**
     * Each name's index in this list is the number selectName returns and the when in fromJson
     * branches on; for example, "startedAt" is 4 and "reservationExpiresAt" is 7. Reordering the
     * list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rideDurationMin", "cost", "state", "vehicle", "startedAt", "endedReason", "reservationStartedAt", "reservationExpiresAt")

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer type, so a JSON null can be read
     * as null instead of failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rideDurationMin")

    private val nullableCostAdapter: JsonAdapter<RentalDataDTO.RentalAttributes.Cost?> =
        moshi.adapter(RentalDataDTO.RentalAttributes.Cost::class.java, emptySet(), "cost")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "state")

    private val vehicleAdapter: JsonAdapter<RentalDataDTO.RentalAttributes.Vehicle> =
        moshi.adapter(RentalDataDTO.RentalAttributes.Vehicle::class.java, emptySet(), "vehicle")

    /**
     * One adapter serves "startedAt", "reservationStartedAt" and "reservationExpiresAt"; the field
     * name passed here does not restrict which keys it reads.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "startedAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endedReason")

    /**
     * The capacity 52 is 21 for "GeneratedJsonAdapter(", plus 30 for
     * "RentalDataDTO.RentalAttributes", plus 1 for ")".
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO.RentalAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO.RentalAttributes {
        var rideDurationMin: Int? = null
        var cost: RentalDataDTO.RentalAttributes.Cost? = null
        var state: String? = null
        var vehicle: RentalDataDTO.RentalAttributes.Vehicle? = null
        var startedAt: DateTime? = null
        var endedReason: String? = null
        var reservationStartedAt: DateTime? = null
        var reservationExpiresAt: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rideDurationMin = nullableIntAdapter.fromJson(reader)
                1 -> cost = nullableCostAdapter.fromJson(reader)
                // state and vehicle are the only members that reject an explicit null; the
                // optional members below simply store it.
                2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                3 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                4 -> startedAt = nullableDateTimeAdapter.fromJson(reader)
                5 -> endedReason = nullableStringAdapter.fromJson(reader)
                6 -> reservationStartedAt = nullableDateTimeAdapter.fromJson(reader)
                7 -> reservationExpiresAt = nullableDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required members are checked only here, after the whole object has been consumed. For
        // example, {"state":"x"} passes the loop and then fails on the missing "vehicle".
        return RentalDataDTO.RentalAttributes(
            rideDurationMin = rideDurationMin,
            cost = cost,
            state = state ?: throw Util.missingProperty("state", "state", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            startedAt = startedAt,
            endedReason = endedReason,
            reservationStartedAt = reservationStartedAt,
            reservationExpiresAt = reservationExpiresAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO.RentalAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rideDurationMin")
        nullableIntAdapter.toJson(writer, value_.rideDurationMin)
        writer.name("cost")
        nullableCostAdapter.toJson(writer, value_.cost)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("startedAt")
        nullableDateTimeAdapter.toJson(writer, value_.startedAt)
        writer.name("endedReason")
        nullableStringAdapter.toJson(writer, value_.endedReason)
        writer.name("reservationStartedAt")
        nullableDateTimeAdapter.toJson(writer, value_.reservationStartedAt)
        writer.name("reservationExpiresAt")
        nullableDateTimeAdapter.toJson(writer, value_.reservationExpiresAt)
        writer.endObject()
    }
}
