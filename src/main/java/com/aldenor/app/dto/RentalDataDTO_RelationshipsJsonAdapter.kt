/*
 * Maps the "relationships" object of a rental to RentalDataDTO.Relationships. Its one member,
 * "invoice", must be present and non-null, and any other names are skipped.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's generated adapter for RentalDataDTO.Relationships, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTO_RelationshipsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO.Relationships>() {
    private val options: JsonReader.Options = JsonReader.Options.of("invoice")

    /**
     * Invoice objects are decoded by whatever adapter Moshi resolves for the Invoice type, so an
     * error inside an invoice is thrown from this adapter's call.
     */
    private val invoiceAdapter: JsonAdapter<RentalDataDTO.Relationships.Invoice> =
        moshi.adapter(RentalDataDTO.Relationships.Invoice::class.java, emptySet(), "invoice")

    /**
     * The capacity 49 is 21 for "GeneratedJsonAdapter(", plus 27 for
     * "RentalDataDTO.Relationships", plus 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO.Relationships").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO.Relationships {
        var invoice: RentalDataDTO.Relationships.Invoice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invoice = invoiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoice", "invoice", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the invoice object itself has to be present; the invoice's own id may still be
        // null.
        return RentalDataDTO.Relationships(
            invoice = invoice ?: throw Util.missingProperty("invoice", "invoice", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO.Relationships?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invoice")
        invoiceAdapter.toJson(writer, value_.invoice)
        writer.endObject()
    }
}
