/*
 * Reads and writes BatterySwapAttributes as a JSON object with a required "state" string and an
 * optional "incentives" list of BatterySwapIncentive. fromJson matches names against options,
 * skips unknown ones and builds the value once the object ends. toJson writes both members through
 * the same adapters used for reading.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Adapter for BatterySwapDTO.BatterySwapAttributes, as Moshi codegen writes it: "state" is required, "incentives" may be null. */
class BatterySwapDTO_BatterySwapAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<BatterySwapDTO.BatterySwapAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state", "incentives")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")

    /**
     * Built for List<BatterySwapIncentive>, so each element goes through the element type's
     * adapter.
     */
    private val nullableListOfBatterySwapIncentiveAdapter: JsonAdapter<List<BatterySwapIncentive>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BatterySwapIncentive::class.java), emptySet(), "incentives")

    override fun fromJson(reader: JsonReader): BatterySwapDTO.BatterySwapAttributes {
        var state: String? = null
        var incentives: List<BatterySwapIncentive>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow options: 0 is state, 1 is incentives and -1 is anything else; a
            // repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                // Unlike state, a null here is accepted, so an absent key and an explicit null
                // both leave incentives null.
                1 -> incentives = nullableListOfBatterySwapIncentiveAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"state":"x"} yields null incentives, while {"incentives":[]} throws for
        // the missing state.
        return BatterySwapDTO.BatterySwapAttributes(
            state = state ?: throw Util.missingProperty("state", "state", reader),
            incentives = incentives
        )
    }

    override fun toJson(writer: JsonWriter, value_: BatterySwapDTO.BatterySwapAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("incentives")
        nullableListOfBatterySwapIncentiveAdapter.toJson(writer, value_.incentives)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BatterySwapDTO.BatterySwapAttributes)"
}
