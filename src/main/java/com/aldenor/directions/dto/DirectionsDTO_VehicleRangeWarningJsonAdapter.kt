/*
 * Converts a vehicle range warning between JSON and DirectionsDTO.VehicleRangeWarning, whose one
 * required field, reachableLocation, is a nested DirectionsDTO.Location object. Both directions
 * hand that nested object to the Location adapter obtained from Moshi, so its shape and checks are
 * decided there. This adapter handles only the surrounding object.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DirectionsDTO_VehicleRangeWarningJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectionsDTO.VehicleRangeWarning>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reachableLocation")
    /**
     * Looked up once per adapter instance and reused for every read and write of the nested
     * location.
     */
    private val locationAdapter: JsonAdapter<DirectionsDTO.Location> =
        moshi.adapter(DirectionsDTO.Location::class.java, emptySet(), "reachableLocation")

    override fun fromJson(reader: JsonReader): DirectionsDTO.VehicleRangeWarning {
        var reachableLocationJson: DirectionsDTO.Location? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null fails here as an unexpected null. A later duplicate key
                // replaces the earlier location.
                0 -> reachableLocationJson = (this.locationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reachableLocation", "reachableLocation", reader))
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        reader.endObject()
        // Reached when the object closes without the key, for example {} or {"other":1}, because
        // unknown names are skipped.
        if (reachableLocationJson == null) {
            throw Util.missingProperty("reachableLocation", "reachableLocation", reader)
        } else {
            return DirectionsDTO.VehicleRangeWarning(reachableLocationJson)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DirectionsDTO.VehicleRangeWarning?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("reachableLocation")
            this.locationAdapter.toJson(writer, value_.reachableLocation)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DirectionsDTO.VehicleRangeWarning)"
    }
}
