/*
 * Converts a parking picture's attributes, a `url` string and a `fields` object mapping string
 * keys to string values, to and from JSON. fromJson dispatches on the index the options table
 * gives (0 for url, 1 for fields) and skips unknown keys. It checks that both keys are present
 * only after endObject. toJson writes url, then fields.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParkingPictureDTO_PictureAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ParkingPictureDTO.PictureAttributes>() {
    /**
     * The order here sets the indices the when branches in fromJson use, so reordering the names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "fields")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "url"
    )
    /**
     * Map<String, String> is requested as a MutableMap parameterized type with String key and
     * value arguments, so Moshi supplies a map adapter that reads a JSON object into string
     * entries.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(), "fields"
        )

    override fun toString(): String {
        return StringBuilder(57).append("GeneratedJsonAdapter(").append("ParkingPictureDTO.PictureAttributes")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ParkingPictureDTO.PictureAttributes {
        reader.beginObject()
        // Both stay null until their key is read; a repeated key keeps the last value.
        var url: String? = null
        var fields: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val v = stringAdapter.fromJson(reader)
                    // An explicit null url is rejected at once, before the remaining keys are
                    // read.
                    if (v == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    url = v
                }

                1 -> {
                    val v = mapOfStringStringAdapter.fromJson(reader)
                    // An explicit null for fields is rejected in the same way; an empty object {}
                    // is accepted as an empty map.
                    if (v == null) {
                        throw Util.unexpectedNull("fields", "fields", reader)
                    }
                    fields = v
                }
            }
        }
        reader.endObject()

        // url is checked before fields, so if both are missing, e.g. for {}, the error names url.
        val url_ = url ?: throw Util.missingProperty("url", "url", reader)
        val fields_ = fields ?: throw Util.missingProperty("fields", "fields", reader)

        return ParkingPictureDTO.PictureAttributes(url_, fields_)
    }

    override fun toJson(writer: JsonWriter, value: ParkingPictureDTO.PictureAttributes?) {
        // Null input is refused; nullable values need the nullSafe() wrapper.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("fields")
        mapOfStringStringAdapter.toJson(writer, value_.fields)
        writer.endObject()
    }
}
