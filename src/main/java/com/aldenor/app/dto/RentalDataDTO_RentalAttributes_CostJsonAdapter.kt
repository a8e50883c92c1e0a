/*
 * Reads and writes RentalDataDTO.RentalAttributes.Cost, the cost object in a rental's attributes.
 * It holds one required object member, "total", which Moshi's adapter for Cost.Total decodes.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi's generated adapter for RentalDataDTO.RentalAttributes.Cost, as moshi-kotlin-codegen writes it. */
internal class RentalDataDTO_RentalAttributes_CostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalDataDTO.RentalAttributes.Cost>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total")

    private val totalAdapter: JsonAdapter<RentalDataDTO.RentalAttributes.Cost.Total> =
        moshi.adapter(RentalDataDTO.RentalAttributes.Cost.Total::class.java, emptySet(), "total")

    /**
     * The capacity 57 is 21 for "GeneratedJsonAdapter(", plus 35 for
     * "RentalDataDTO.RentalAttributes.Cost", plus 1 for ")".
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RentalDataDTO.RentalAttributes.Cost").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalDataDTO.RentalAttributes.Cost {
        var total: RentalDataDTO.RentalAttributes.Cost.Total? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "total": null is rejected here, and an absent "total" is caught
                // after the loop, so a Cost never holds a null total.
                0 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the enclosing attributes object has no "cost" key, this method is never called, so
        // these checks apply only to a cost object that is present.
        return RentalDataDTO.RentalAttributes.Cost(
            total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalDataDTO.RentalAttributes.Cost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
