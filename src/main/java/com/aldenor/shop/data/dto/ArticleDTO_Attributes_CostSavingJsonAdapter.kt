/*
 * Reads and writes the cost-saving block of an article's attributes: three required strings, all
 * handled by one Moshi String adapter. fromJson collects the fields by their index in the options
 * table. It rejects an explicit null at the moment it is read, and rejects an absent field after
 * the object is closed. toJson emits all three fields in the order of the options table.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDTO_Attributes_CostSavingJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleDTO.Attributes.CostSaving>() {
    /**
     * The branch numbers in fromJson are positions in this list: value 0, titleLocalizeKey 1 and
     * subtitleLocalizeKey 2.
     */
    val options: JsonReader.Options = JsonReader.Options.of("value", "titleLocalizeKey",
            "subtitleLocalizeKey")

    /**
     * The field name passed here is value, but the same instance also reads and writes both
     * localize keys.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "value")

    /**
     * Capacity 54 matches the 21-character prefix, the 32-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.CostSaving").append(')')
            }

    override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.CostSaving {
        var value_: String? = null
        var titleLocalizeKey: String? = null
        var subtitleLocalizeKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and keys outside the table are skipped
            // together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        // The error reports the property as value__ and the JSON key as value; the
                        // missingProperty call below uses the same pair.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                1 -> {
                    titleLocalizeKey = stringAdapter.fromJson(reader)
                    if (titleLocalizeKey == null) {
                        throw Util.unexpectedNull("titleLocalizeKey", "titleLocalizeKey", reader)
                    }
                }
                2 -> {
                    subtitleLocalizeKey = stringAdapter.fromJson(reader)
                    if (subtitleLocalizeKey == null) {
                        throw Util.unexpectedNull("subtitleLocalizeKey", "subtitleLocalizeKey", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each ?: throw runs only if its key never appeared. For example,
        // {"value":"5","titleLocalizeKey":"t"} fails on subtitleLocalizeKey.
        return ArticleDTO.Attributes.CostSaving(
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                titleLocalizeKey = titleLocalizeKey ?: throw Util.missingProperty("titleLocalizeKey",
                        "titleLocalizeKey", reader),
                subtitleLocalizeKey = subtitleLocalizeKey ?: throw Util.missingProperty("subtitleLocalizeKey",
                        "subtitleLocalizeKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDTO.Attributes.CostSaving?) {
        // A null CostSaving is refused here; wrapping the adapter with nullSafe() lets a null be
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("titleLocalizeKey")
        stringAdapter.toJson(writer, value_.titleLocalizeKey)
        writer.name("subtitleLocalizeKey")
        stringAdapter.toJson(writer, value_.subtitleLocalizeKey)
        writer.endObject()
    }
}
