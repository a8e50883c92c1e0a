/*
 * Reads and writes the nested incentives object for Moshi, mapping its single key bonus_pickup to
 * the Boolean dalvaLia of BffVehicleDTO.Incentives.
 */
package com.aldenor.vehicle.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BffVehicleDTO_IncentivesJsonAdapter(moshi: Moshi) :
    JsonAdapter<BffVehicleDTO.Incentives>() {
    /**
     * Only one name is listed, so 0 is the sole known index, and any other key takes the skip
     * branch.
     */
    val options: JsonReader.Options = JsonReader.Options.of("bonus_pickup")
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "dalvaLia")

    override fun fromJson(reader: JsonReader): BffVehicleDTO.Incentives {
        reader.beginObject()

        var dalvaLia: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dalvaLia = booleanAdapter.fromJson(reader)
                    // An explicit null fails here with the reader's position; an absent key fails
                    // later, when the constructor argument is checked.
                    if (dalvaLia == null) {
                        throw Util.unexpectedNull("dalvaLia", "bonus_pickup", reader)
                    }
                }
            }
        }

        reader.endObject()

        return BffVehicleDTO.Incentives(
            dalvaLia ?: throw Util.missingProperty("dalvaLia", "bonus_pickup", reader)
        )
    }

    /**
     * Rejects a null object, then always writes bonus_pickup, so a round trip through fromJson
     * loses only unknown keys.
     */
    override fun toJson(writer: JsonWriter, incentives: BffVehicleDTO.Incentives?) {
        val value = incentives ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("bonus_pickup")
        booleanAdapter.toJson(writer, value.dalvaLia)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BffVehicleDTO.Incentives)"
    }
}
