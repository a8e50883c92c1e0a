/*
 * Converts the tag object of an article's attributes to and from JSON with Moshi, handing each
 * property to an adapter taken once from the Moshi instance at construction. fromJson walks the
 * object's keys and matches each one by its index in the options table. It builds the tag only
 * after the whole object is read, so required fields are checked at the end. toJson writes all
 * four properties back in a fixed order, reusing the same adapters and options on every call.
 */
package com.aldenor.shop.data.dto

import com.aldenor.shell.model.ArticleTagColor
import com.aldenor.shell.model.ArticleTagLocation
import com.aldenor.shell.model.ArticleTagType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDTO_Attributes_ArticleTagJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleDTO.Attributes.ArticleTag>() {
    /**
     * Indices follow this order: type is 0, color 1, value 2 and screenLocation 3. The when in
     * fromJson depends on it, so reordering the names here means renumbering its branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("type", "color", "value",
            "screenLocation")

    val typeAdapter: JsonAdapter<ArticleTagType> =
            moshi.adapter(ArticleTagType::class.java, emptySet(), "type")

    val colorAdapter: JsonAdapter<ArticleTagColor> =
            moshi.adapter(ArticleTagColor::class.java, emptySet(), "color")

    val valueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "value")

    /**
     * The element type is built with Types so Moshi resolves an adapter for a List of
     * ArticleTagLocation rather than for a raw List.
     */
    val screenLocationAdapter: JsonAdapter<List<ArticleTagLocation>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ArticleTagLocation::class.java), emptySet(),
            "screenLocation")

    /**
     * Capacity 54 is exactly the length of the result: 21 for the prefix, 32 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.ArticleTag").append(')')
            }

    override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.ArticleTag {
        var type: ArticleTagType? = null
        var color: ArticleTagColor? = null
        var value: String? = null
        var screenLocation: List<ArticleTagLocation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of the current key, or -1 when the key is not
            // listed. A repeated key is read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key must be skipped so that the
                    // reader is left on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    // An explicit null for type fails here at once, while a missing type is only
                    // caught after endObject.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    color = colorAdapter.fromJson(reader)
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader)
                    }
                }
                // value and screenLocation are optional, so a null or an absent key is kept as
                // null.
                2 -> value = valueAdapter.fromJson(reader)
                3 -> screenLocation = screenLocationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: an object with type and value but no color passes the loop, then throws
        // missingProperty for color here.
        return ArticleDTO.Attributes.ArticleTag(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader),
                value = value,
                screenLocation = screenLocation
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDTO.Attributes.ArticleTag?) {
        // A null tag is rejected rather than written as JSON null; callers that need null support
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("screenLocation")
        screenLocationAdapter.toJson(writer, value_.screenLocation)
        writer.endObject()
    }
}
