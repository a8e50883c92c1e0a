/*
 * Maps the total-cost object, with string members "amount" and "currency", to
 * RentalDataDTO.RentalAttributes.Cost.Total. Both members go through the same String adapter, and
 * the object is rejected if either member is absent or null.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's generated adapter for RentalDataDTO.RentalAttributes.Cost.Total, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTO_RentalAttributes_Cost_TotalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO.RentalAttributes.Cost.Total>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

    /**
     * A single adapter reads and writes both members; the "amount" name passed to the lookup does
     * not tie it to that key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "amount")

    /**
     * The capacity 63 is 21 for "GeneratedJsonAdapter(", plus 41 for
     * "RentalDataDTO.RentalAttributes.Cost.Total", plus 1 for ")".
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO.RentalAttributes.Cost.Total").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO.RentalAttributes.Cost.Total {
        var amount: String? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // amount is kept as text, not parsed into a number, so a value such as "12.50"
                // keeps its digits exactly.
                0 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because both members are required, {"amount":"5"} fails here on the missing "currency".
        return RentalDataDTO.RentalAttributes.Cost.Total(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO.RentalAttributes.Cost.Total?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
