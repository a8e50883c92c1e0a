/*
 * Reads and writes ActiveRideDTO as a JSON object with the keys id and attributes, passing the
 * string to a String adapter and the nested object to the RideAttributes adapter. Decoding fills
 * local variables in one pass and builds the DTO only after the closing brace is consumed, so both
 * keys must be present and non-null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveRideDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveRideDTO>() {
    /**
     * selectName returns the index of a key in this list, and fromJson maps those indices to
     * branches 0 and 1, so the order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val rideAttributesAdapter: JsonAdapter<ActiveRideDTO.RideAttributes> = moshi.adapter(ActiveRideDTO.RideAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String {
        // Capacity 35 is exactly the length of GeneratedJsonAdapter(ActiveRideDTO): 21 + 13 + 1
        // characters.
        return StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("ActiveRideDTO").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ActiveRideDTO? {
        var id: String? = null
        var attributes: ActiveRideDTO.RideAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while an absent key is caught later by
                // missingProperty; a repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> attributes = rideAttributesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActiveRideDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActiveRideDTO?) {
        // A null top-level value is rejected rather than written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("attributes")
        rideAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
