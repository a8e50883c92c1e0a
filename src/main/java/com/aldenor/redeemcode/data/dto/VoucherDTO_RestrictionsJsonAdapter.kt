/*
 * Reads and writes one restriction object with keys type and value. type is optional and stays
 * null if it is absent or JSON null, while value is a required int. A JSON null for value and a
 * missing value key are reported as different errors.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoucherDTO_RestrictionsJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherDTO.Restrictions>() {
    /**
     * The order of these names defines the indices 0 and 1 that the when branches match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")
    /**
     * The adapter is typed as nullable, so a JSON null type is accepted and stored as null.
     */
    private val typeAdapter: JsonAdapter<VoucherDTO.RestrictionType?> = moshi.adapter(VoucherDTO.RestrictionType::class.java, emptySet(), "type")
    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "value")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("VoucherDTO.Restrictions").append(')')
    }

    override fun fromJson(reader: JsonReader): VoucherDTO.Restrictions {
        var type: VoucherDTO.RestrictionType? = null
        var value_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> type = typeAdapter.fromJson(reader)
                // A null value throws unexpectedNull right away, before the rest of the object is
                // read.
                1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        // A missing value key is caught only here, after endObject, and throws missingProperty.
        return VoucherDTO.Restrictions(
            type = type,
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoucherDTO.Restrictions?) {
        // A null restriction cannot be written by this adapter and throws instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
