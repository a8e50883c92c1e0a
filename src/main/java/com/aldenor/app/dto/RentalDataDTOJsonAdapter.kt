/*
 * Reads and writes a RentalDataDTO object with the members "id", "attributes" and "relationships".
 * Each nested value goes to the adapter Moshi resolves for its type, so the rental's attributes
 * and relationships are parsed by their own adapters. fromJson requires "id" and "attributes" but
 * accepts a "relationships" member that is missing or null. toJson writes all three names in a
 * fixed order.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's generated adapter for RentalDataDTO, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO>() {
    /**
     * A name's position in this list is what selectName returns, and the when branches in fromJson
     * depend on that order: 0 is "id", 1 is "attributes" and 2 is "relationships".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes", "relationships")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val rentalAttributesAdapter: JsonAdapter<RentalDataDTO.RentalAttributes> =
        moshi.adapter(RentalDataDTO.RentalAttributes::class.java, emptySet(), "attributes")

    private val nullableRelationshipsAdapter: JsonAdapter<RentalDataDTO.Relationships?> =
        moshi.adapter(RentalDataDTO.Relationships::class.java, emptySet(), "relationships")

    /**
     * The capacity 35 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 13 for "RentalDataDTO" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO {
        var id: String? = null
        var attributes: RentalDataDTO.RentalAttributes? = null
        var relationships: RentalDataDTO.Relationships? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> attributes = rentalAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                // There is no null check here, so an explicit JSON null, or a later duplicate key
                // holding null, leaves relationships null, which the constructor accepts.
                2 -> relationships = nullableRelationshipsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required values are checked in argument order, so an object missing both reports
        // "id".
        return RentalDataDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
            relationships = relationships
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        rentalAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("relationships")
        nullableRelationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
}
