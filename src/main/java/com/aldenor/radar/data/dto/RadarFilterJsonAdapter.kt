/*
 * Converts RadarFilter to and from a JSON object keyed type, state, isRented and isUnlocked.
 * RadarFilter carries @JsonClass(generateAdapter = true), so Moshi finds this class by its name.
 * Reading keeps recognised values in nullable locals and ignores unknown keys. RadarFilter is
 * built only after endObject, so an absent or null key throws JsonDataException. Writing emits all
 * four keys in that order.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RadarFilterJsonAdapter(moshi: Moshi) : JsonAdapter<RadarFilter>() {
    /**
     * selectName positions are type 0, state 1, isRented 2 and isUnlocked 3; reordering this list
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "state", "isRented",
        "isUnlocked")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isRented")

    override fun fromJson(reader: JsonReader): RadarFilter {
        var type: String? = null
        var state: String? = null
        var isRented: Boolean? = null
        var isUnlocked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                1 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                    reader)
                2 -> isRented = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRented",
                    "isRented", reader)
                3 -> isUnlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnlocked",
                    "isUnlocked", reader)
            }
        }
        reader.endObject()
        // With input {"type":"a"}, state is the first check to fail, because arguments are
        // evaluated left to right.
        return RadarFilter(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            isRented = isRented ?: throw Util.missingProperty("isRented", "isRented", reader), isUnlocked =
            isUnlocked ?: throw Util.missingProperty("isUnlocked", "isUnlocked", reader)
        )
    }

    override fun toJson(writer: JsonWriter, filter: RadarFilter?) {
        // The parameter is nullable only because of the JsonAdapter signature; null is refused
        // rather than written as JSON null.
        if (filter == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, filter.type)
        writer.name("state")
        stringAdapter.toJson(writer, filter.state)
        writer.name("isRented")
        booleanAdapter.toJson(writer, filter.isRented)
        writer.name("isUnlocked")
        booleanAdapter.toJson(writer, filter.isUnlocked)
        writer.endObject()
    }

    /**
     * 33 = 21 prefix characters + 11 for RadarFilter + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RadarFilter").append(')')
    }
}
