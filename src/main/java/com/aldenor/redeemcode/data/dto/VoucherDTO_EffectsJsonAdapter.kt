/*
 * Reads and writes one effect object. value and unit are required, while restrictions and
 * validUntil may be absent or null. Required fields are tracked as nullable locals while reading
 * and checked only after the whole object has been consumed. The restrictions list and the
 * DateTime field get their adapters from the Moshi instance passed to the constructor.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class VoucherDTO_EffectsJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherDTO.Effects>() {
    /**
     * Indices 0 to 3 returned by selectName follow this order and must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("restrictions", "value", "unit", "validUntil")
    /**
     * The parameterized List<Restrictions> type lets Moshi build a list adapter that delegates
     * each element to the Restrictions adapter.
     */
    private val restrictionsAdapter: JsonAdapter<List<VoucherDTO.Restrictions>?> = moshi.adapter(Types.newParameterizedType(List::class.java, VoucherDTO.Restrictions::class.java), emptySet(), "restrictions")
    /**
     * The primitive int adapter is used, which is why the property is a non-null Int.
     */
    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "value")
    private val unitAdapter: JsonAdapter<VoucherDTO.EffectUnit> = moshi.adapter(VoucherDTO.EffectUnit::class.java, emptySet(), "unit")
    private val validUntilAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "validUntil")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VoucherDTO.Effects").append(')')
    }

    override fun fromJson(reader: JsonReader): VoucherDTO.Effects {
        var restrictions: List<VoucherDTO.Restrictions>? = null
        // This is kept as Int? so that a key that never appeared can be told apart from a parsed
        // 0.
        var value_: Int? = null
        var unit: VoucherDTO.EffectUnit? = null
        var validUntil: DateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> restrictions = restrictionsAdapter.fromJson(reader)
                // An explicit JSON null for value fails here with unexpectedNull, whereas a
                // missing key fails later with missingProperty.
                1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                // A null unit is refused in the same way as value, because EffectUnit is non-null
                // in Effects.
                2 -> unit = unitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                3 -> validUntil = validUntilAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For input {"unit":"MINUTES"}, the loop ends with value_ still null, so building the
        // object throws missingProperty for "value".
        return VoucherDTO.Effects(
            restrictions = restrictions,
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
            validUntil = validUntil
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoucherDTO.Effects?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written in a fixed order, with restrictions and validUntil passed
        // through even when they are null.
        writer.beginObject()
        writer.name("restrictions")
        restrictionsAdapter.toJson(writer, value_.restrictions)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("validUntil")
        validUntilAdapter.toJson(writer, value_.validUntil)
        writer.endObject()
    }
}
