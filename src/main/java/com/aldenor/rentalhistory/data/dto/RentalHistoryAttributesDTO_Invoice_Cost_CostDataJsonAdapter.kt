/*
 * Converts a CostData object, which holds an amount and a currency both as strings, to and from
 * JSON. A single String adapter from Moshi handles both keys. fromJson reads them by option index
 * and builds CostData after endObject, and toJson writes amount then currency. Both keys are
 * required, and neither may be null.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.rentalhistory.data.dto.RentalHistoryAttributesDTO.Invoice.Cost.CostData

internal class RentalHistoryAttributesDTO_Invoice_Cost_CostDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalHistoryAttributesDTO.Invoice.Cost.CostData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")
    /**
     * The adapter is named for amount but is reused for currency.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "amount")


    override fun fromJson(reader: JsonReader): RentalHistoryAttributesDTO.Invoice.Cost.CostData? {
        var amount: String? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The amount stays text, and no numeric parsing or currency check happens here.
                0 -> amount =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currency =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This drops the unknown key's value, nested content included, before the next
                    // key is read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are absent, the amount error is thrown first, because arguments are
        // evaluated in order.
        return CostData(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, data: RentalHistoryAttributesDTO.Invoice.Cost.CostData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, data.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, data.currency)
        writer.endObject()
    }

    /**
     * Capacity 70 is the exact output length: 20 for the prefix, 2 for the parentheses and 48 for
     * the type name.
     */
    override fun toString(): String {
        return buildString(70) {
            append("GeneratedJsonAdapter").append('(').append("RentalHistoryAttributesDTO.Invoice.Cost.CostData")
                .append(
                    ')'
                )
        }
    }
}
