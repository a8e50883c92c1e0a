/*
 * Reads and writes VehicleConfigAttributesDTO, an object whose only recognised key, vehicles,
 * holds a list of VehicleIncentivesDTO. Each list element is decoded by whatever adapter Moshi
 * supplies for VehicleIncentivesDTO. Unknown keys are skipped, and the vehicles key must be
 * present and non-null.
 */
package com.aldenor.renvaro.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VehicleConfigAttributesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleConfigAttributesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vehicles")

    /**
     * Built with Types.newParameterizedType because List's element type is erased at runtime, and
     * a plain class lookup could not give Moshi the element type.
     */
    private val vehiclesAdapter: JsonAdapter<List<VehicleIncentivesDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, VehicleIncentivesDTO::class.java),
            emptySet(), "vehicles")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("VehicleConfigAttributesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleConfigAttributesDTO {
        var vehicles: List<VehicleIncentivesDTO>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws immediately, so vehicles can only be absent or a real
                // list.
                0 -> vehicles = vehiclesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicles", "vehicles", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} arrives here with vehicles still null and throws a missing-property
        // error. An input of {"vehicles": []} yields an empty list instead.
        return VehicleConfigAttributesDTO(
            vehicles = vehicles ?: throw Util.missingProperty("vehicles", "vehicles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleConfigAttributesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicles")
        vehiclesAdapter.toJson(writer, value_.vehicles)
        writer.endObject()
    }
}
