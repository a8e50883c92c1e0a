/*
 * Converts Relationships.Invoice to and from a JSON object whose "id" is optional. An id that is
 * absent or given as JSON null both produce a null id, so reading never throws for this field.
 * Unknown keys are skipped.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Relationships_InvoiceJsonAdapter(moshi: Moshi) :
    JsonAdapter<Relationships.Invoice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * Declared as String?, so a JSON null read here is stored instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * The capacity 43 is 21 for the prefix plus 21 for "Relationships.Invoice" plus 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Relationships.Invoice").append(')')
    }

    override fun fromJson(reader: JsonReader): Relationships.Invoice {
        var id_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here and no missingProperty call below, so {} and {"id":
                // null} both give id = null.
                0 -> id_ = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id_ is still null when the key was absent.
        return Relationships.Invoice(id = id_)
    }

    override fun toJson(writer: JsonWriter, invoice: Relationships.Invoice?) {
        if (invoice == null) {
            // The Invoice object itself must be non-null, even though its id may be null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id is handed to the nullable adapter unchanged rather than rejected.
        nullableStringAdapter.toJson(writer, invoice.id)
        writer.endObject()
    }
}
