/*
 * Maps CurrentSwapRentalDTO to a JSON object whose required key attributes wraps a nested object.
 * The nested parse and write are handed entirely to the adapter Moshi supplies for
 * CurrentSwapRentalAttributesDTO, so errors raised there surface from this adapter's fromJson and
 * toJson.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for CurrentSwapRentalDTO, as Moshi codegen writes it: "attributes" is required. */
class CurrentSwapRentalDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentSwapRentalDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")

    private val currentSwapRentalAttributesDTOAdapter: JsonAdapter<CurrentSwapRentalAttributesDTO> =
        moshi.adapter(CurrentSwapRentalAttributesDTO::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): CurrentSwapRentalDTO {
        var attributes: CurrentSwapRentalAttributesDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole attributes object, leaving the reader at
                // the next key of this one.
                0 -> attributes = currentSwapRentalAttributesDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown keys such as id or type are skipped together with their values,
                    // however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so a missing attributes key is reported only once the object is
        // fully read.
        return CurrentSwapRentalDTO(
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurrentSwapRentalDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        currentSwapRentalAttributesDTOAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentSwapRentalDTO)"
}
