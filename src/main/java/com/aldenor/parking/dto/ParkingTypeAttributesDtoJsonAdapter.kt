/*
 * Reads and writes ParkingTypeAttributesDto as a JSON object whose single required key,
 * attributes, holds a ParkingTypeWrapper; the value is delegated to the adapter Moshi resolves for
 * that type. Other keys are skipped. A null or missing attributes value makes fromJson throw
 * instead of returning.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingTypeAttributesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingTypeAttributesDto>() {

    val options: JsonReader.Options = JsonReader.Options.of("attributes")

    val attributesAdapter: JsonAdapter<ParkingTypeWrapper> = moshi.adapter(ParkingTypeWrapper::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): ParkingTypeAttributesDto {
        var attributes: ParkingTypeWrapper? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears twice, the later value replaces the earlier one, and a
                    // null from the nested adapter fails immediately.
                    attributes = attributesAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The else branch is reached only when no attributes key was seen, because an explicit
        // null has already thrown inside the loop.
        return if (attributes != null) {
            ParkingTypeAttributesDto(attributes)
        } else {
            throw Util.missingProperty("attributes", "attributes", reader)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ParkingTypeAttributesDto?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        attributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    /**
     * Capacity 46 matches the label length: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("ParkingTypeAttributesDto")
        append(')')
    }
}
