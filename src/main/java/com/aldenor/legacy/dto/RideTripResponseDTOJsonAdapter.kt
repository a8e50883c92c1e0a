/*
 * Reads and writes RideTripResponseDTO with Moshi. It scans the object's keys once and hands each
 * known value to a delegate adapter that Moshi supplies at construction. The attributes object
 * goes through the TripAttributes adapter and acd through a nullable adapter, so only acd may be
 * absent or null.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RideTripResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RideTripResponseDTO>() {
    /**
     * Option indexes 0 to 3 must stay in the same order as the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes", "acd")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val tripAttributesAdapter: JsonAdapter<TripAttributes> = moshi.adapter(
        TripAttributes::class.java,
        emptySet(), "attributes")

    private val nullableAdvancedComplianceDataAdapter: JsonAdapter<AdvancedComplianceData?> =
        moshi.adapter(AdvancedComplianceData::class.java, emptySet(), "acd")

    override fun toString(): String = "GeneratedJsonAdapter(${"RideTripResponseDTO"})"

    override fun fromJson(reader: JsonReader): RideTripResponseDTO {
        reader.beginObject()

        var type: String? = null
        var id: String? = null
        var attributes: TripAttributes? = null
        var acd: AdvancedComplianceData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while a key that never appears is
                // caught after the loop by missingProperty. If a key is repeated, its last value
                // wins.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> attributes = tripAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                // Both a JSON null and a missing acd key leave acd null.
                3 -> acd = nullableAdvancedComplianceDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so an unknown key such as
                    // "extra": {...} leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RideTripResponseDTO(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
            acd = acd
        )
    }

    override fun toJson(writer: JsonWriter, value_: RideTripResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        tripAttributesAdapter.toJson(writer, value_.attributes)
        // A null acd is passed to the nullable adapter rather than skipped here.
        writer.name("acd")
        nullableAdvancedComplianceDataAdapter.toJson(writer, value_.acd)
        writer.endObject()
    }
}
