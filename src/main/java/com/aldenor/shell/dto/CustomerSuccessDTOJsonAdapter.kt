/*
 * Converts a CustomerSuccessDTO to and from a JSON object whose one key is "attributes", passing
 * that key's value to the CustomerSuccessAttributes adapter obtained from Moshi.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerSuccessDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerSuccessDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")

    private val customerSuccessAttributesAdapter:
            JsonAdapter<CustomerSuccessDTO.CustomerSuccessAttributes> =
        moshi.adapter(CustomerSuccessDTO.CustomerSuccessAttributes::class.java, emptySet(), "attributes")

    /**
     * Capacity 40 is the exact length of the result: 21 for the prefix, 18 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("CustomerSuccessDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): CustomerSuccessDTO {
        reader.beginObject()
        var attributes: CustomerSuccessDTO.CustomerSuccessAttributes? = null
        while (reader.hasNext()) {
            // A repeated "attributes" key keeps the last value read, and an explicit JSON null
            // throws JsonDataException; unknown keys return -1 and are skipped name and value
            // together.
            when (reader.selectName(options)) {
                0 -> attributes = customerSuccessAttributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "attributes", such as {}, throws JsonDataException here instead of
        // returning a DTO.
        return CustomerSuccessDTO(
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CustomerSuccessDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        customerSuccessAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
