/*
 * Reads and writes the subscription block of an article's attributes, which holds a single
 * required renewal interval handled by the Moshi adapter for RenewalInterval. fromJson skips every
 * key other than renewalInterval and fails both when that key is null and when it never appears.
 * toJson writes an object with just that one property.
 */
package com.aldenor.shop.data.dto

import com.aldenor.shell.model.RenewalInterval
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDTO_Attributes_SubscriptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleDTO.Attributes.Subscription>() {
    val options: JsonReader.Options = JsonReader.Options.of("renewalInterval")

    val renewalIntervalAdapter: JsonAdapter<RenewalInterval> =
            moshi.adapter(RenewalInterval::class.java, emptySet(), "renewalInterval")

    /**
     * Capacity 56 is the exact length of the result: 21 for the prefix, 34 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.Subscription")
                .append(')')
            }

    override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.Subscription {
        var renewalInterval: RenewalInterval? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 exists, so any other key yields -1 and is skipped; a repeated
            // renewalInterval keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    renewalInterval = renewalIntervalAdapter.fromJson(reader)
                    if (renewalInterval == null) {
                        throw Util.unexpectedNull("renewalInterval", "renewalInterval", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: an empty object {} leaves renewalInterval null, so missingProperty is thrown
        // here.
        return ArticleDTO.Attributes.Subscription(
                renewalInterval = renewalInterval ?: throw Util.missingProperty("renewalInterval",
                        "renewalInterval", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDTO.Attributes.Subscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("renewalInterval")
        renewalIntervalAdapter.toJson(writer, value_.renewalInterval)
        writer.endObject()
    }
}
