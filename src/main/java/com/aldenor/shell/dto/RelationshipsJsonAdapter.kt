/*
 * Converts Relationships to and from a JSON object that must have an "invoice" key. The key's
 * value is passed to the Moshi adapter for Relationships.Invoice. The wrapper itself must be
 * present and non-null, and unknown keys are skipped.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelationshipsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Relationships>() {
    /**
     * Only "invoice" is matched, at index 0, and every other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invoice")

    /**
     * The adapter is looked up once when the adapter is built, then reused for every read and
     * write.
     */
    private val invoiceAdapter: JsonAdapter<Relationships.Invoice> = moshi.adapter(
        Relationships.Invoice::class.java,
        emptySet(),
        "invoice"
    )

    /**
     * The capacity 35 is 21 for the prefix plus 13 for "Relationships" plus 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Relationships").append(')')
    }

    override fun fromJson(reader: JsonReader): Relationships {
        var invoice_: Relationships.Invoice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Rejects "invoice": null with a JsonDataException, even though the id inside the
                // object may be null.
                0 -> invoice_ = invoiceAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("invoice",
                    "invoice",
                    reader
                )
                -1 -> {
                    // Both calls are needed. Skipping only the name would leave the value to be
                    // read as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point without an invoice key throws missingProperty.
        return Relationships(
            invoice = invoice_ ?: throw Util.missingProperty("invoice", "invoice", reader)
        )
    }

    override fun toJson(writer: JsonWriter, relationships: Relationships?) {
        // A null Relationships is rejected, so callers need nullSafe() to write null.
        if (relationships == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invoice")
        invoiceAdapter.toJson(writer, relationships.invoice)
        writer.endObject()
    }
}
