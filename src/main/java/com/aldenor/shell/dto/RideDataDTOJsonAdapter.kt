/*
 * Reads and writes RideDataDTO as a JSON object with the keys id, attributes and relationships,
 * each handled by a Moshi adapter that is looked up once at construction. fromJson accepts keys in
 * any order and skips unknown ones. It fails when id or attributes is missing or null, while
 * relationships may be absent or null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RideDataDTO>() {

    /**
     * The order here fixes the selectName indices 0, 1 and 2 used by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes", "relationships")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val rideAttributesAdapter: JsonAdapter<RideDataDTO.RideAttributes> = moshi.adapter<RideDataDTO.RideAttributes>(RideDataDTO.RideAttributes::class.java, emptySet(), "attributes")

    private val nullableRelationshipsAdapter: JsonAdapter<Relationships?> = moshi.adapter<Relationships?>(Relationships::class.java, emptySet(), "relationships")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RideDataDTO" + ")"

    override fun fromJson(reader: JsonReader): RideDataDTO {
        reader.beginObject()

        var id: String? = null
        var attributes: RideDataDTO.RideAttributes? = null
        var relationships: Relationships? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null value throws unexpectedNull here, while a missing key reaches
                // missingProperty after endObject, so the two cases produce different errors.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> attributes = rideAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                2 -> relationships = nullableRelationshipsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Coming after skipName, this consumes the whole unknown value, nested objects
                    // included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, input with only id "r1" and an attributes object yields a DTO whose
        // relationships is null.
        return RideDataDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
            relationships = relationships
        )
    }

    override fun toJson(writer: JsonWriter, value_: RideDataDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written in this fixed order, whatever the input order was, and
        // relationships is written even when it is null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        rideAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
