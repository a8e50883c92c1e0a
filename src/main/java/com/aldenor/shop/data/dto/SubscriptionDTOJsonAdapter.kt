/*
 * Reads and writes SubscriptionDTO as a JSON object with "id" and "attributes". The id goes to
 * Moshi's String adapter and the nested object to the SubscriptionDTO.Attributes adapter. fromJson
 * fills both locals while scanning keys, skips unknown keys, and builds the DTO after endObject;
 * toJson writes id, then attributes.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionDTO>() {
    /**
     * The index order matters: selectName returns 0 for "id" and 1 for "attributes", which matches
     * the branches in fromJson.
     */
    private val options: JsonReader.Options =  JsonReader.Options.of("id", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val attributesAdapter: JsonAdapter<SubscriptionDTO.Attributes> = moshi.adapter(SubscriptionDTO.Attributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): SubscriptionDTO {
        var id: String? = null
        var attributes: SubscriptionDTO.Attributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null value for either key throws at once instead of being kept as missing.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> attributes = this.attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required; when both are absent, the error names "id", since it is checked
        // first.
        return SubscriptionDTO(
            id ?: throw Util.missingProperty("id", "id", reader),
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, dto: SubscriptionDTO?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, dto.id)
        writer.name("attributes")
        this.attributesAdapter.toJson(writer, dto.attributes)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).run {
            append("GeneratedJsonAdapter(").append("SubscriptionDTO").append(')')
        }.toString()
    }
}
