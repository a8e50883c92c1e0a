/*
 * Reads and writes BatterySwapDTO as a JSON object with a single "attributes" member, handing that
 * member to Moshi's adapter for BatterySwapAttributes. fromJson walks the object's names, keeps
 * the last "attributes" value and skips all others. toJson always writes that one member.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for BatterySwapDTO, as Moshi codegen writes it: "attributes" must be present and non-null. */
class BatterySwapDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BatterySwapDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")

    private val batterySwapAttributesAdapter: JsonAdapter<BatterySwapDTO.BatterySwapAttributes> =
        moshi.adapter(BatterySwapDTO.BatterySwapAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): BatterySwapDTO {
        var attributes: BatterySwapDTO.BatterySwapAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "attributes" (its index in options) and -1 for any other
            // name, whose value is then skipped.
            when (reader.selectName(options)) {
                0 -> attributes = batterySwapAttributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws from missingProperty, and an explicit null was already rejected
        // above by unexpectedNull, so both cases end in JsonDataException.
        return BatterySwapDTO(attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BatterySwapDTO?) {
        if (value_ == null) {
            // Null values are rejected here; a nullSafe wrapper writes them as JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        batterySwapAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BatterySwapDTO)"
}
