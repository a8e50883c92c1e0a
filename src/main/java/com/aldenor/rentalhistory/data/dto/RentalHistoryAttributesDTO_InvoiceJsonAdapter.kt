/*
 * Reads and writes the Invoice object nested in the rental-history attributes. Four child adapters
 * come from Moshi at construction, one per key. fromJson fills locals by option index and builds
 * the Invoice after endObject, and toJson writes the keys back in the same order. id and state are
 * required and must not be null, while invoiceNumber and cost may be null or absent.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.dto.InvoiceState

internal class RentalHistoryAttributesDTO_InvoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalHistoryAttributesDTO.Invoice>() {
    /**
     * Indices 0 to 3 in fromJson follow this order: id, invoiceNumber, state, cost.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "invoiceNumber", "state", "cost")
    private val idAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")
    private val invoiceNumberAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "invoiceNumber")
    private val stateAdapter: JsonAdapter<InvoiceState?> =
        moshi.adapter(InvoiceState::class.java, kotlin.collections.emptySet(), "state")
    private val costAdapter: JsonAdapter<RentalHistoryAttributesDTO.Invoice.Cost?> =
        moshi.adapter(RentalHistoryAttributesDTO.Invoice.Cost::class.java, kotlin.collections.emptySet(), "cost")


    override fun fromJson(reader: JsonReader): RentalHistoryAttributesDTO.Invoice? {
        var id: String? = null
        var invoiceNumber: String? = null
        var state: InvoiceState? = null
        var cost: RentalHistoryAttributesDTO.Invoice.Cost? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // invoiceNumber and cost keep a JSON null as null instead of throwing, unlike id
                // and state.
                1 -> invoiceNumber = invoiceNumberAdapter.fromJson(reader)
                2 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                3 -> cost = costAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This drops the unknown key's value, nested content included, so reading
                    // continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id or state throws here, and the optional fields pass through exactly as read.
        return RentalHistoryAttributesDTO.Invoice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            invoiceNumber = invoiceNumber,
            state = state ?: throw Util.missingProperty("state", "state", reader),
            cost = cost
        )
    }

    /**
     * All four keys are written every time, with a null invoiceNumber or cost handed to its child
     * adapter.
     */
    override fun toJson(writer: JsonWriter, invoice: RentalHistoryAttributesDTO.Invoice?) {
        if (invoice == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, invoice.id)
        writer.name("invoiceNumber")
        invoiceNumberAdapter.toJson(writer, invoice.invoiceNumber)
        writer.name("state")
        stateAdapter.toJson(writer, invoice.state)
        writer.name("cost")
        costAdapter.toJson(writer, invoice.cost)
        writer.endObject()
    }

    /**
     * Capacity 56 matches the output length: 20 for the prefix, 2 for the parentheses and 34 for
     * the dotted type name.
     */
    override fun toString(): String {
        return buildString(56) {
            append("GeneratedJsonAdapter").append('(').append("RentalHistoryAttributesDTO.Invoice")
                .append(')')
        }
    }
}
