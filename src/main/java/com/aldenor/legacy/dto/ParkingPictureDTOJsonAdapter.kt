/*
 * Reads and writes a parking picture object whose only known key is `attributes`, handing that
 * nested value to the PictureAttributes adapter that Moshi supplies. fromJson skips every other
 * key and builds the DTO after the closing brace. toJson writes the single key back.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingPictureDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingPictureDTO>() {

    private val options = JsonReader.Options.of("attributes")

    private val pictureAttributesAdapter: JsonAdapter<ParkingPictureDTO.PictureAttributes> =
        moshi.adapter(ParkingPictureDTO.PictureAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("ParkingPictureDTO").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ParkingPictureDTO {
        reader.beginObject()

        // Null means the key has not been seen yet; a repeated key overwrites the earlier value.
        var pictureAttributes: ParkingPictureDTO.PictureAttributes? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for attributes fails at once, at the reader's current path,
                    // rather than at the end of the object.
                    pictureAttributes = pictureAttributesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }
            }
        }
        reader.endObject()

        // An absent key, e.g. {"other":1}, raises missingProperty only after the whole object has
        // been read.
        return pictureAttributes?.let { ParkingPictureDTO(it) } ?: throw Util.missingProperty("attributes", "attributes", reader)
    }

    override fun toJson(writer: JsonWriter, dto: ParkingPictureDTO?) {
        // Null input is refused; callers that need nullable output wrap the adapter with
        // nullSafe().
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("attributes")
        pictureAttributesAdapter.toJson(writer, dto.attributes)

        writer.endObject()
    }
}
