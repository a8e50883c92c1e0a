/*
 * Converts TiltSensor to and from a single-key JSON object {"isOnGround": boolean}. It uses
 * Moshi's Boolean adapter for the value and rejects both a null and a missing key.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TiltSensorJsonAdapter(moshi: Moshi) : JsonAdapter<TiltSensor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isOnGround")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOnGround")

    override fun fromJson(reader: JsonReader): TiltSensor {
        // The holder is nullable because a Boolean has no spare value to mark absence. Null after
        // the loop means the key never appeared.
        var isOnGround: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isOnGround = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isOnGround", "isOnGround", reader)

                -1 -> {
                    // Any other key is skipped together with its value, so extra fields do not
                    // affect the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TiltSensor(
            isOnGround = isOnGround ?: throw Util.missingProperty(
                "isOnGround",
                "isOnGround",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TiltSensor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isOnGround")
        booleanAdapter.toJson(writer, value.isOnGround)
        writer.endObject()
    }

    /**
     * 32 = 21 + 10 + 1, the exact length of the output.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TiltSensor").append(')')
    }
}
