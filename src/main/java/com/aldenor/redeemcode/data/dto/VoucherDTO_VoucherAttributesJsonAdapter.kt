/*
 * Reads and writes the attributes object with keys code, effects and message. code and effects are
 * required and non-null; message is optional. The effects list is parsed element by element
 * through the Effects adapter from the same Moshi instance, so any error from a single effect
 * aborts the whole attributes object.
 */
package com.aldenor.redeemcode.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VoucherDTO_VoucherAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherDTO.VoucherAttributes>() {
    /**
     * Indices 0 to 2 from selectName follow this order and must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "effects", "message")
    /**
     * This adapter is declared as non-null String, but its fromJson result is still checked for
     * null below, because code may not be null.
     */
    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    /**
     * The list type is nullable here, but a null list is refused when reading because
     * VoucherAttributes.effects is non-null.
     */
    private val effectsAdapter: JsonAdapter<List<VoucherDTO.Effects>?> = moshi.adapter(Types.newParameterizedType(List::class.java, VoucherDTO.Effects::class.java), emptySet(), "effects")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("VoucherDTO.VoucherAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): VoucherDTO.VoucherAttributes {
        var code: String? = null
        var effects: List<VoucherDTO.Effects>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // For "code": null, this throws unexpectedNull at once; if the key is absent,
                // missingProperty is thrown during construction below.
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // An empty JSON array is accepted and gives an empty list, which buildSummary
                // turns into all-zero values.
                1 -> effects = effectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effects", "effects", reader)
                2 -> message = messageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required fields are checked here, in the order code and then effects, so when both
        // are missing the error names code.
        return VoucherDTO.VoucherAttributes(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            effects = effects ?: throw Util.missingProperty("effects", "effects", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: VoucherDTO.VoucherAttributes?) {
        // A null attributes value is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("effects")
        effectsAdapter.toJson(writer, value_.effects)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
