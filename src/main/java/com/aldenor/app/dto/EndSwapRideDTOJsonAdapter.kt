/*
 * Converts EndSwapRideDTO to and from a JSON object with a string id and a nested attributes
 * object. fromJson fills nullable locals in whatever order the keys arrive, passing attributes to
 * Moshi's SwapRideAttributesDTO adapter, and then requires both. toJson writes id before
 * attributes.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for EndSwapRideDTO, as Moshi codegen writes it: both fields are required. */
class EndSwapRideDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EndSwapRideDTO>() {
    /**
     * Indexes follow this list: id is 0, attributes is 1, and anything else is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val swapRideAttributesDTOAdapter: JsonAdapter<SwapRideAttributesDTO> =
        moshi.adapter(SwapRideAttributesDTO::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): EndSwapRideDTO {
        var id: String? = null
        var attributes: SwapRideAttributesDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id must be a JSON string; a null throws immediately, and a repeated id keeps the
                // last value read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> attributes = swapRideAttributesDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an object that has attributes but no id, the id check throws first even though
        // attributes parsed.
        return EndSwapRideDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EndSwapRideDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        swapRideAttributesDTOAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EndSwapRideDTO)"
}
