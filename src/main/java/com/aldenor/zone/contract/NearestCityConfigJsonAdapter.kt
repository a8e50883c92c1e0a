/*
 * Converts NearestCityConfig to and from a JSON object with the keys "rootZoneId" and
 * "isMultiModal", handing each value to a Moshi String or Boolean adapter. fromJson reads the
 * object's names against a fixed options table, skips unknown keys, and builds the config only
 * after the object closes, so both keys must be present and non-null. toJson writes the same two
 * keys in a fixed order, so its output reads back through fromJson. The JSON key "isMultiModal"
 * differs in case from the Kotlin property isMultimodal.
 */
package com.aldenor.zone.contract

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NearestCityConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NearestCityConfig>() {

    /**
     * The position of each name is what selectName returns: 0 for "rootZoneId" and 1 for
     * "isMultiModal", matching the branches of the when below.
     */
    private val options = JsonReader.Options.of(
        "rootZoneId",
        "isMultiModal"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "rootZoneId"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "isMultimodal"
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NearestCityConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): NearestCityConfig {
        var rootZoneId: String? = null
        var isMultimodal: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its value are skipped so the reader
                    // stays aligned at the start of the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once and names both the property and the JSON
                // key. If a key repeats, the later value overwrites the earlier one.
                0 -> rootZoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "rootZoneId",
                        "rootZoneId", reader
                    )

                1 -> isMultimodal = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isMultimodal",
                        "isMultiModal", reader
                    )
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, and that becomes a
        // missing-property error here, after the whole object has been consumed.
        return NearestCityConfig(
            rootZoneId = rootZoneId ?: throw Util.missingProperty(
                "rootZoneId",
                "rootZoneId", reader
            ),
            isMultimodal = isMultimodal ?: throw Util.missingProperty(
                "isMultimodal",
                "isMultiModal", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, config: NearestCityConfig?) {
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rootZoneId")
        stringAdapter.toJson(writer, config.rootZoneId)
        writer.name("isMultiModal")
        booleanAdapter.toJson(writer, config.isMultimodal)
        writer.endObject()
    }
}
