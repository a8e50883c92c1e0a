/*
 * Maps an invoice reference object with a single nullable "id" to
 * RentalDataDTO.Relationships.Invoice. Unlike the adapters of the enclosing objects, it raises no
 * missing-property error, so an empty object {} yields an Invoice whose id is null.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's generated adapter for RentalDataDTO.Relationships.Invoice, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTO_Relationships_InvoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO.Relationships.Invoice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * The adapter is declared with a nullable String type, so fromJson can store a JSON null
     * without a check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The capacity 57 is 21 for "GeneratedJsonAdapter(", plus 35 for
     * "RentalDataDTO.Relationships.Invoice", plus 1 for ")".
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO.Relationships.Invoice").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO.Relationships.Invoice {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later "id" key overwrites an earlier one, including with null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RentalDataDTO.Relationships.Invoice(
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO.Relationships.Invoice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
