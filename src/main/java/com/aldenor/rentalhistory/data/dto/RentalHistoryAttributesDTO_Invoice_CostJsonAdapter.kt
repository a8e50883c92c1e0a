/*
 * Maps the cost block of an invoice, which holds three amounts named total, totalPaid and refund,
 * each a CostData object. One CostData adapter, requested from Moshi at construction, serves all
 * three keys in both directions. fromJson collects the values by option index and builds Cost
 * after endObject. Every key is required, and none may be JSON null.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.rentalhistory.data.dto.RentalHistoryAttributesDTO.Invoice.Cost
import com.aldenor.rentalhistory.data.dto.RentalHistoryAttributesDTO.Invoice.Cost.CostData

internal class RentalHistoryAttributesDTO_Invoice_CostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalHistoryAttributesDTO.Invoice.Cost>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "totalPaid", "refund")
    /**
     * The name passed here is total, but the same instance also parses and writes totalPaid and
     * refund, since all three share the CostData type.
     */
    private val costDataAdapter: JsonAdapter<CostData?> =
        moshi.adapter(
            CostData::class.java,
            kotlin.collections.emptySet(),
            "total"
        )


    override fun fromJson(reader: JsonReader): RentalHistoryAttributesDTO.Invoice.Cost? {
        var total: CostData? = null
        var totalPaid: CostData? = null
        var refund: CostData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null under any of the three keys throws immediately, with that key
                // named in the error.
                0 -> total =
                    costDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                1 -> totalPaid =
                    costDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPaid", "totalPaid", reader)
                2 -> refund =
                    costDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refund", "refund", reader)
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
        // Any key still null here was absent, so missingProperty throws for the first one found,
        // checking in total, totalPaid, refund order.
        return Cost(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            totalPaid = totalPaid ?: throw Util.missingProperty("totalPaid", "totalPaid", reader),
            refund = refund ?: throw Util.missingProperty("refund", "refund", reader)
        )
    }

    override fun toJson(writer: JsonWriter, cost: RentalHistoryAttributesDTO.Invoice.Cost?) {
        if (cost == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        costDataAdapter.toJson(writer, cost.total)
        writer.name("totalPaid")
        costDataAdapter.toJson(writer, cost.totalPaid)
        writer.name("refund")
        costDataAdapter.toJson(writer, cost.refund)
        writer.endObject()
    }

    /**
     * Capacity 61 is the output length: 20 for the prefix, 2 for the parentheses and 39 for the
     * type name.
     */
    override fun toString(): String {
        return buildString(61) {
            append("GeneratedJsonAdapter").append('(').append("RentalHistoryAttributesDTO.Invoice.Cost")
                .append(
                    ')'
                )
        }
    }
}
