/*
 * Reads and writes Location as a JSON object with four optional keys. fromJson scans the keys
 * once. It routes the three zone-id strings through one shared nullable string adapter and
 * coordinate through the adapter Moshi supplies for Coordinate, then builds Location after
 * endObject. No field is required, so a missing or null key leaves that field null, and nothing
 * here throws because a key is absent.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>()
    {
    /**
     * selectName returns the position of a key in this list, so entries 0 to 3 must stay in the
     * same order as the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("currentZoneId", "lastRecordedZoneId", "legacyLastRecordedZoneId", "coordinate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "currentZoneId")

    private val nullableCoordinateAdapter: JsonAdapter<Coordinate?> =
        moshi.adapter<Coordinate?>(Coordinate::class.java, emptySet(), "coordinate")

    public override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Location" + ")"
    }

    public override fun fromJson(reader: JsonReader): Location {
        var currentZoneId: String? = null
        var lastRecordedZoneId: String? = null
        var legacyLastRecordedZoneId: String? = null
        var coordinate: Coordinate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"currentZoneId":"z1","extra":{},"coordinate":null} this yields 0, then -1, then
            // 3. The whole nested value of extra is skipped, and the result is Location("z1",
            // null, null, null).
            when (reader.selectName(options)) {
                0 -> currentZoneId = nullableStringAdapter.fromJson(reader)
                1 -> lastRecordedZoneId = nullableStringAdapter.fromJson(reader)
                2 -> legacyLastRecordedZoneId = nullableStringAdapter.fromJson(reader)
                3 -> coordinate = nullableCoordinateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Location(
            currentZoneId = currentZoneId,
            lastRecordedZoneId = lastRecordedZoneId,
            legacyLastRecordedZoneId = legacyLastRecordedZoneId,
            coordinate = coordinate
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written even when the value is null; whether they appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("currentZoneId")
        nullableStringAdapter.toJson(writer, value_.currentZoneId)
        writer.name("lastRecordedZoneId")
        nullableStringAdapter.toJson(writer, value_.lastRecordedZoneId)
        writer.name("legacyLastRecordedZoneId")
        nullableStringAdapter.toJson(writer, value_.legacyLastRecordedZoneId)
        writer.name("coordinate")
        nullableCoordinateAdapter.toJson(writer, value_.coordinate)
        writer.endObject()
    }
}
