/*
 * Reads and writes ActiveRidesResponseDTO as a JSON object with two required arrays, data and
 * included. Each array has its own list adapter, obtained from Moshi once at construction.
 * fromJson collects the values by key in any order, skips unknown keys, and builds the DTO only
 * after the object ends. toJson writes both keys in a fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ActiveRidesResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveRidesResponseDTO>() {

    /**
     * selectName returns the index of the matched name in this list, 0 for data and 1 for
     * included, or -1 for any other key, so this order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "included"
    )

    private val listOfActiveRideDTOAdapter: JsonAdapter<List<ActiveRideDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ActiveRideDTO::class.java
            ),
            emptySet(),
            "data"
        )

    private val listOfRideResponseIncludeDTOAdapter: JsonAdapter<List<RideResponseIncludeDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RideResponseIncludeDTO::class.java
            ),
            emptySet(),
            "included"
        )

    override fun fromJson(reader: JsonReader): ActiveRidesResponseDTO {
        var data_: List<ActiveRideDTO>? = null
        var included: List<RideResponseIncludeDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here, while a missing key is caught only after
                    // the loop; if a key repeats, the later value replaces the earlier one.
                    data_ = listOfActiveRideDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("data_", "data", reader)
                }
                1 -> {
                    included = listOfRideResponseIncludeDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("included", "included", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActiveRidesResponseDTO(
            data = data_ ?: throw missingProperty("data_", "data", reader),
            included = included ?: throw missingProperty("included", "included", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActiveRidesResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfActiveRideDTOAdapter.toJson(writer, value.data)
        writer.name("included")
        listOfRideResponseIncludeDTOAdapter.toJson(writer, value.included)
        writer.endObject()
    }

    /**
     * 44 is the exact length of the resulting text, GeneratedJsonAdapter(ActiveRidesResponseDTO).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ActiveRidesResponseDTO").append(')')
    }
}
