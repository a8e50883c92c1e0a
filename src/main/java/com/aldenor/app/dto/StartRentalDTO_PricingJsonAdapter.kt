/*
 * Maps the pricing reference inside StartRentalDTO, an object whose only read member is the string
 * "id", to StartRentalDTO.Pricing and back. Other names are skipped, so {"id":"p1","name":"x"}
 * yields a Pricing with id "p1".
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for StartRentalDTO.Pricing, as Moshi codegen writes it: "id" is required. */
class StartRentalDTO_PricingJsonAdapter(moshi: Moshi) : JsonAdapter<StartRentalDTO.Pricing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): StartRentalDTO.Pricing {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "id": null fails here at once, while an absent "id" fails only after
                // the loop, in the constructor call.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartRentalDTO.Pricing(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartRentalDTO.Pricing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Only "id" is written, so members skipped while reading do not survive a round trip.
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartRentalDTO.Pricing)"
}
