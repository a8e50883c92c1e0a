/*
 * Converts one recurring benefit, made of a string type and an integer value, between JSON and
 * `Attributes.RecurringBenefit` using Moshi. `fromJson` requires both keys with non-null values
 * and skips any other keys. `toJson` writes `type` and then `value`.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shop.data.dto.SubscriptionDTO.Attributes

class SubscriptionDTO_Attributes_RecurringBenefitJsonAdapter(moshi: Moshi) :
    JsonAdapter<Attributes.RecurringBenefit>() {
    private val options: Options = Options.of("type", "value")
    /**
     * The `String` field `type` and the `Int` field `value` each get their own adapter.
     */
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): Attributes.RecurringBenefit {
        reader.beginObject()
        var type: String? = null
        var value: Int? = null
        while (reader.hasNext()) {
            // Unmatched keys return -1 and are skipped together with their value, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    value = valueAdapter.fromJson(reader)
                    if (value == null) {
                        // The error names the property "value__" and the JSON key "value".
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()
        type ?: throw Util.missingProperty("type", "type", reader)
        // Missing keys fail only after the object closes. The throws also make `type` and `value`
        // non-null for the constructor.
        value ?: throw Util.missingProperty("value__", "value", reader)

        return Attributes.RecurringBenefit(
            type = type,
            value = value
        )
    }

    /**
     * Null throws a `NullPointerException`; wrapping the adapter with `nullSafe()` is the way to
     * write null.
     */
    override fun toJson(writer: JsonWriter, benefit: Attributes.RecurringBenefit?) {
        if (benefit == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.typeAdapter.toJson(writer, benefit.type)
        writer.name("value")
        // `value` is boxed because `valueAdapter` is a `JsonAdapter<Int>`.
        this.valueAdapter.toJson(writer, Integer.valueOf(benefit.value))
        writer.endObject()
    }

    override fun toString(): String {
        // 22 is "GeneratedJsonAdapter(" (21 characters) plus ')' (1 character), which sizes the
        // builder exactly.
        val length = ("SubscriptionDTO.Attributes.RecurringBenefit".length + 22)
        val sb: StringBuilder = StringBuilder(length)
        sb.append("GeneratedJsonAdapter(")
            .append("SubscriptionDTO.Attributes.RecurringBenefit")
            .append(')')
        return sb.toString()
    }
}
