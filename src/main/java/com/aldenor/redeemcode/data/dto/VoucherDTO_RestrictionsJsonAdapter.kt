package com.aldenor.redeemcode.data.dto

import fj.JsonAdapter
import fj.JsonReader
import fj.JsonWriter
import fj.Moshi
import json.nullable.Util

class VoucherDTO_RestrictionsJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherDTO.Restrictions>() {
    /**
     * Index 0 is type and 1 is value, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")
    private val typeAdapter: JsonAdapter<VoucherDTO.RestrictionType?> = moshi.adapter(VoucherDTO.RestrictionType::class.java, emptySet(), "type")
    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "value")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("VoucherDTO.Restrictions").append(')')
    }

    override fun fromJson(reader: JsonReader): VoucherDTO.Restrictions {
        var type: VoucherDTO.RestrictionType? = null
        // Held as Int? so a missing value is detected; a real 0 still passes.
        var value_: Int? = null
        reader.b()
        while (reader.g()) {
            when (reader.V(options)) {
                -1 -> { reader.d0(); reader.e0() }
                // type may be null or absent; buildSummary then never treats this restriction as a
                // ride count.
                0 -> type = typeAdapter.fromJson(reader)
                // A null value throws immediately, while a missing one throws only after the
                // object is read.
                1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.d()
        return VoucherDTO.Restrictions(
            type = type,
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoucherDTO.Restrictions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.t("type")
        typeAdapter.toJson(writer, value_.type)
        writer.t("value")
        valueAdapter.toJson(writer, value_.value)
        writer.h()
    }
}
