/*
 * Converts the tender metadata block of an article's attributes, whose only property is an
 * optional string value, to and from JSON. fromJson ignores all other keys and returns a DTO even
 * for an empty object. toJson writes the value key through the same String adapter.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleDTO_Attributes_TenderMetadataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleDTO.Attributes.TenderMetadata>() {
    val options: JsonReader.Options = JsonReader.Options.of("value")

    /**
     * The adapter is typed as a nullable String, so a null from the reader passes straight into
     * the DTO without a check.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "value")

    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.TenderMetadata").append(')')
            }

    override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.TenderMetadata {
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> value_ = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {} and {"value":null} both give a TenderMetadata whose value is null.
        return ArticleDTO.Attributes.TenderMetadata(
                value = value_
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDTO.Attributes.TenderMetadata?) {
        // A null DTO still throws here; only its property may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
