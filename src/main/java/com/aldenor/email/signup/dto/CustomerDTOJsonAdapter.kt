/*
 * Reads and writes CustomerDTO JSON as a stream, handing the id to Moshi's String adapter and the
 * attributes object to the adapter Moshi resolves for CustomerAttributes. fromJson collects both
 * fields while scanning the object in any key order. It then requires both to be present and
 * non-null.
 */
package com.aldenor.email.signup.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CustomerDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerDTO>() {
    /**
     * Positions in this list are the indices selectName returns, so 0 is id and 1 is attributes;
     * reordering the names requires reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val attributesAdapter: JsonAdapter<CustomerDTO.CustomerAttributes> =
            moshi.adapter(CustomerDTO.CustomerAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("CustomerDTO").append(')') }

    override fun fromJson(reader: JsonReader): CustomerDTO {
        var id: String? = null
        var attributes: CustomerDTO.CustomerAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> attributes = attributesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null, which is reported here as a missing
        // property. An explicit JSON null was already rejected in the loop as an unexpected null.
        // A duplicate key keeps its last value.
        return CustomerDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                    reader)
        )
    }

    /**
     * Writing requires a non-null value, and both fields are always emitted, id first.
     */
    override fun toJson(writer: JsonWriter, value_: CustomerDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
