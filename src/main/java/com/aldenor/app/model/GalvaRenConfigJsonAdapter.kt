/*
 * Reads and writes a GalvaRenConfig, a JSON object with an integer completedRideCount and a nested
 * userSettings object. fromJson gathers both, skips unknown keys, and requires each once the
 * object is closed. toJson writes them back in the same order as the options list.
 */
package com.aldenor.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for GalvaRenConfig, as Moshi codegen writes it: both fields are required. */
class GalvaRenConfigJsonAdapter(moshi: Moshi) : JsonAdapter<GalvaRenConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("completedRideCount", "userSettings")

    /**
     * The primitive int type matches a required count, so a JSON null is rejected, never passed
     * through.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "completedRideCount")

    /**
     * userSettings is parsed entirely by the adapter Moshi supplies for GalvaRenUserSetting.
     */
    private val galvaRenUserSettingAdapter: JsonAdapter<GalvaRenUserSetting> =
        moshi.adapter(GalvaRenUserSetting::class.java, emptySet(), "userSettings")

    override fun fromJson(reader: JsonReader): GalvaRenConfig {
        var completedRideCount: Int? = null
        var userSettings: GalvaRenUserSetting? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated completedRideCount key leaves the last value read.
                0 -> completedRideCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("completedRideCount", "completedRideCount", reader)
                1 -> userSettings = galvaRenUserSettingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userSettings", "userSettings", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"completedRideCount":3}, the count is set but userSettings is not, so this throws
        // missingProperty for userSettings.
        return GalvaRenConfig(
            completedRideCount = completedRideCount
                ?: throw Util.missingProperty("completedRideCount", "completedRideCount", reader),
            userSettings = userSettings ?: throw Util.missingProperty("userSettings", "userSettings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GalvaRenConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("completedRideCount")
        // The count is written as a JSON number.
        intAdapter.toJson(writer, value_.completedRideCount)
        writer.name("userSettings")
        galvaRenUserSettingAdapter.toJson(writer, value_.userSettings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GalvaRenConfig)"
}
