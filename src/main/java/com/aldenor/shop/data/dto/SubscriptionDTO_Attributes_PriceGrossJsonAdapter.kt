/*
 * Maps a gross price object, made of a string amount and a string currency, to and from JSON
 * through Moshi. Both fields are required, must not be null, and share one `String` adapter. The
 * amount is kept as text, so this adapter does no numeric conversion or rounding.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shop.data.dto.SubscriptionDTO.Attributes

class SubscriptionDTO_Attributes_PriceGrossJsonAdapter(moshi: Moshi) :
    JsonAdapter<Attributes.PriceGross>() {
    private val options: Options = Options.of("amount", "currency")
    /**
     * This single adapter is used for both `amount` and `currency`.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): Attributes.PriceGross {
        reader.beginObject()
        var amount: String? = null
        var currency: String? = null
        while (reader.hasNext()) {
            // A result of -1 means an unknown key, which is skipped with its value; a repeated key
            // replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    amount = stringAdapter.fromJson(reader)
                    // An explicit null fails here, before the object is closed, and the error
                    // names the key.
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }

                1 -> {
                    currency = stringAdapter.fromJson(reader)
                    if (currency == null) {
                        throw Util.unexpectedNull("currency", "currency", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absent keys fail only after `endObject`. The throws also smart-cast both locals to
        // `String` for the constructor.
        amount ?: throw Util.missingProperty("amount", "amount", reader)
        currency ?: throw Util.missingProperty("currency", "currency", reader)

        return Attributes.PriceGross(
            amount = amount,
            currency = currency
        )
    }

    /**
     * Null input is rejected with a `NullPointerException`; otherwise the object is written with
     * `amount` first and then `currency`.
     */
    override fun toJson(writer: JsonWriter, gross: Attributes.PriceGross?) {
        if (gross == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.stringAdapter.toJson(writer, gross.amount)
        writer.name("currency")
        this.stringAdapter.toJson(writer, gross.currency)
        writer.endObject()
    }

    override fun toString(): String {
        // 22 covers "GeneratedJsonAdapter(" plus the closing ')', so the builder never has to
        // grow.
        val length = ("SubscriptionDTO.Attributes.PriceGross".length + 22)
        val sb: StringBuilder = StringBuilder(length)
        sb.append("GeneratedJsonAdapter(")
            .append("SubscriptionDTO.Attributes.PriceGross")
            .append(')')
        return sb.toString()
    }
}
