/*
 * Converts between ArticleDTO.Attributes.UserSegmentation and a JSON object whose only used key is
 * "type", and hands that value to the UserSegmentationType adapter that Moshi supplies at
 * construction. fromJson walks the object's keys, keeps the "type" value and skips the rest, then
 * builds the result once the object is closed. toJson writes the single field back.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.UserSegmentationType

class ArticleDTO_Attributes_UserSegmentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleDTO.Attributes.UserSegmentation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val typeAdapter: JsonAdapter<UserSegmentationType> =
        moshi.adapter(UserSegmentationType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.UserSegmentation {
        var type: UserSegmentationType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "type" and -1 for any other key; the name and value of any
            // other key are then skipped, so unknown fields do not make parsing fail.
            when (reader.selectName(this.options)) {
                // A JSON null here throws at once; if "type" appears twice, the later value wins.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleDTO.Attributes.UserSegmentation(
            type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ArticleDTO.Attributes.UserSegmentation?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(60)
        sb.append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.UserSegmentation")
            .append(')')
        return sb.toString()
    }
}
