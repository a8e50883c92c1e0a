/*
 * Reads and writes AppProblemTypeDTO as a JSON object of three required strings, and one String
 * adapter serves all three. Reading can fail in two ways. An explicit null throws unexpectedNull
 * as soon as it is read. A name never seen throws missingProperty after the object closes. Unknown
 * names are skipped.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Generated Class for :[AppProblemTypeDTO]
 */
class AppProblemTypeDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<AppProblemTypeDTO>() {

    private val options: JsonReader.Options = JsonReader.Options
            .of("damageCode", "title", "description")

    /**
     * The "damageCode" argument only labels the adapter; the same instance also decodes title and
     * description.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "damageCode")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppProblemTypeDTO)"
    }

    override fun fromJson(reader: JsonReader): AppProblemTypeDTO {
        var damageCode: String? = null
        var title: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"damageCode": null} fails here, before title or description are
                // looked at.
                0 -> damageCode = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("damageCode", "damageCode", reader)
                1 ->
                    title = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("description", "description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in argument order. For example, {"damageCode":"X","title":"T"} throws
        // missingProperty for description, and if several fields are absent only the first is
        // reported.
        return AppProblemTypeDTO(
                damageCode = damageCode ?: throw Util.missingProperty("damageCode", "damageCode", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppProblemTypeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("damageCode")
        // Fields are written in declaration order: damageCode, then title, then description.
        stringAdapter.toJson(writer, value_.damageCode)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.endObject()
    }
}
