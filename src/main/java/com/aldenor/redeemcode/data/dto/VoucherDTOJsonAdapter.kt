/*
 * Converts VoucherDTO to and from a JSON object with the keys type, id and attributes. One String
 * adapter serves both string keys, and attributes go through the VoucherAttributes adapter taken
 * from the same Moshi instance. When reading, every key is optional: an absent or null key leaves
 * that field null. Writing always emits all three names in a fixed order.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoucherDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherDTO>() {
    /**
     * selectName returns a key's index in this list, 0 to 2, and the when branches in fromJson
     * match those indices, so the order here and there must agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    private val attributesAdapter: JsonAdapter<VoucherDTO.VoucherAttributes?> = moshi.adapter(VoucherDTO.VoucherAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VoucherDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): VoucherDTO {
        var type: String? = null
        var id: String? = null
        var attributes: VoucherDTO.VoucherAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> type = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> attributes = attributesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, because each branch simply overwrites the local
        // variable.
        return VoucherDTO(
            type = type,
            id = id,
            attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoucherDTO?) {
        // A null top-level value is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
