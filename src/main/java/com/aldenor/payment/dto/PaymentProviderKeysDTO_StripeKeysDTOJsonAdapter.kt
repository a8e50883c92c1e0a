/*
 * Reads and writes PaymentProviderKeysDTO.StripeKeysDTO as a JSON object with one required string
 * key, stripePublishableKey. The constructor gets the string adapter from Moshi once, and both
 * directions reuse it. fromJson picks up the value while it walks the object and then builds the
 * DTO, and toJson writes the single key back.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PaymentProviderKeysDTO_StripeKeysDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentProviderKeysDTO.StripeKeysDTO>() {
    /**
     * There is a single option, so selectName returns 0 for stripePublishableKey and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stripePublishableKey")

    private val stripePublishableKeyAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "stripePublishableKey")

    /**
     * The capacity of 58 is 21 for the prefix, 36 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(58).append("GeneratedJsonAdapter(").append("PaymentProviderKeysDTO.StripeKeysDTO")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): PaymentProviderKeysDTO.StripeKeysDTO {
        var stripePublishableKey: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            when (index) {
                -1 -> {
                    // Other keys and their values are skipped, so extra fields in the input are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    stripePublishableKey = this.stripePublishableKeyAdapter.fromJson(reader)
                    if (stripePublishableKey == null) {
                        // An explicit JSON null is rejected here, and an absent key is caught
                        // after the loop instead.
                        throw Util.unexpectedNull(
                            "stripePublishableKey", "stripePublishableKey",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        if (stripePublishableKey == null) {
            throw Util.missingProperty("stripePublishableKey", "stripePublishableKey", reader)
        }

        return PaymentProviderKeysDTO.StripeKeysDTO(
            stripePublishableKey = stripePublishableKey
        )
    }

    /**
     * A null DTO throws, so callers must wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentProviderKeysDTO.StripeKeysDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stripePublishableKey")
        this.stripePublishableKeyAdapter.toJson(writer, value_.stripePublishableKey)
        writer.endObject()
    }
}
