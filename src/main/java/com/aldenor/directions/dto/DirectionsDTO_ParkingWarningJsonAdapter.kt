/*
 * Converts a parking warning between JSON and DirectionsDTO.ParkingWarning, which has a single
 * required string field, type. Reading walks the object's names, keeps the last value seen for
 * "type" and skips any other name. Writing emits an object holding only that field.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DirectionsDTO_ParkingWarningJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectionsDTO.ParkingWarning>() {

    /**
     * selectName returns 0 for "type" and -1 for any other name, and the branches in fromJson
     * switch on those values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): DirectionsDTO.ParkingWarning {
        var typeJson: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> typeJson = (this.typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader))
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to keep the reader in step.
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        reader.endObject()
        // Checked only after the object closes, so an object with no "type", such as {}, fails
        // here with a missing-property error.
        if (typeJson == null) {
            throw Util.missingProperty("type", "type", reader)
        } else {
            return DirectionsDTO.ParkingWarning(typeJson)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DirectionsDTO.ParkingWarning?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("type")
            this.typeAdapter.toJson(writer, value_.type)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DirectionsDTO.ParkingWarning)"
    }
}
