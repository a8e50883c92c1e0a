/*
 * Reads and writes BatterySwapIncentive as a JSON object with keys "type", "value" and
 * "validityInDays". fromJson matches each key against options and decodes its value with the
 * shared string or int adapter into a local nullable. The object is built only after the closing
 * brace, so a missing key is detected only once every key has been seen. toJson writes the three
 * keys in a fixed order.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for BatterySwapIncentive, as Moshi codegen writes it: every field is required. */
class BatterySwapIncentiveJsonAdapter(moshi: Moshi) : JsonAdapter<BatterySwapIncentive>() {
    /**
     * selectName returns the position of a matched key in this list (type 0, value 1,
     * validityInDays 2), or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "validityInDays")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * One int adapter serves both the value and validityInDays keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): BatterySwapIncentive {
        var type: String? = null
        var value: Int? = null
        var validityInDays: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws at once, before later keys are read; if a
                // key appears twice in the object, the later value overwrites the earlier one.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                2 -> validityInDays = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("validityInDays", "validityInDays", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped here along with
                    // its value, which may be a whole nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order: for {"type":"A","value":5} the first two
        // checks pass and validityInDays throws a missing-property error.
        return BatterySwapIncentive(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader),
            validityInDays = validityInDays ?: throw Util.missingProperty("validityInDays", "validityInDays", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BatterySwapIncentive?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("validityInDays")
        intAdapter.toJson(writer, value_.validityInDays)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BatterySwapIncentive)"
}
