/*
 * Converts ParkingSpotVacancy to and from a JSON object with keys constrained, currentVehicleCount
 * and maxAllowedVehicleCount. fromJson walks the object key by key and matches each name against
 * options by index. It hands each value to the Boolean or vehicle count adapter taken from the
 * Moshi instance at construction, then builds the data class after endObject. No key is required,
 * so an empty object reads as all nulls and a repeated key keeps its last value. toJson writes the
 * same three keys, in that order.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParkingSpotVacancyJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingSpotVacancy>() {

    /**
     * The index order here drives the when branches in fromJson: 0 is constrained, 1 is the
     * current count and 2 is the maximum count, so reordering these names without the branches
     * would swap fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("constrained", "currentVehicleCount", "maxAllowedVehicleCount")

    val constrainedAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "constrained")

    // Shared by both vehicle count fields
    val currentVehicleCountAdapter: JsonAdapter<ParkingSpotVehicleCount?> = moshi.adapter(ParkingSpotVehicleCount::class.java, emptySet(), "currentVehicleCount")

    override fun fromJson(reader: JsonReader): ParkingSpotVacancy {
        var constrained: Boolean? = null
        var currentVehicleCount: ParkingSpotVehicleCount? = null
        var maxAllowedVehicleCount: ParkingSpotVehicleCount? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> constrained = constrainedAdapter.fromJson(reader)
                1 -> currentVehicleCount = currentVehicleCountAdapter.fromJson(reader)
                2 -> maxAllowedVehicleCount = currentVehicleCountAdapter.fromJson(reader)
                -1 -> {
                    // When selectName returns -1 the unknown name has not been consumed, so it is
                    // skipped first and its value after.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ParkingSpotVacancy(
            constrained,
            currentVehicleCount,
            maxAllowedVehicleCount
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ParkingSpotVacancy?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("constrained")
        constrainedAdapter.toJson(writer, value.constrained)
        writer.name("currentVehicleCount")
        currentVehicleCountAdapter.toJson(writer, value.currentVehicleCount)
        writer.name("maxAllowedVehicleCount")
        currentVehicleCountAdapter.toJson(writer, value.maxAllowedVehicleCount)
        writer.endObject()
    }

    /**
     * Capacity 40 is the label's exact length: 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ParkingSpotVacancy")
        append(')')
    }
}
