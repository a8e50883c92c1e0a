/*
 * Converts PaymentProviderKeysAttributesDTO to and from a JSON object whose keys
 * ADYEN_CREDIT_CARD, BRAINTREE and STRIPE map to the adyenKeys, braintreeKeys and stripeKeys
 * properties. The constructor gets one adapter from Moshi for each nested key type, and fromJson
 * and toJson hand each value to those adapters. Reading requires all three keys with non-null
 * values, and writing emits all three in that fixed order.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PaymentProviderKeysDTO_PaymentProviderKeysAttributesDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ADYEN_CREDIT_CARD", "BRAINTREE", "STRIPE")

    private val adyenKeysAdapter: JsonAdapter<PaymentProviderKeysDTO.AdyenKeysDTO> =
        moshi.adapter(PaymentProviderKeysDTO.AdyenKeysDTO::class.java, emptySet(), "adyenKeys")

    private val braintreeKeysAdapter: JsonAdapter<PaymentProviderKeysDTO.BraintreeKeysDTO> =
        moshi.adapter(PaymentProviderKeysDTO.BraintreeKeysDTO::class.java, emptySet(), "braintreeKeys")

    private val stripeKeysAdapter: JsonAdapter<PaymentProviderKeysDTO.StripeKeysDTO> =
        moshi.adapter(PaymentProviderKeysDTO.StripeKeysDTO::class.java, emptySet(), "stripeKeys")

    /**
     * Capacity 77 is the exact length: 21 for the prefix, 55 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(77).append("GeneratedJsonAdapter(").append("PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO {
        // The locals start as null, so after the loop a null means the key never appeared.
        var adyenKeys: PaymentProviderKeysDTO.AdyenKeysDTO? = null
        var braintreeKeys: PaymentProviderKeysDTO.BraintreeKeysDTO? = null
        var stripeKeys: PaymentProviderKeysDTO.StripeKeysDTO? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key is repeated, this overwrites the earlier value, so the last
                    // occurrence wins.
                    adyenKeys = this.adyenKeysAdapter.fromJson(reader)
                    if (adyenKeys == null) {
                        // A key that is present with a null value fails here, apart from the
                        // missing-key checks below, and the error names both the property and its
                        // JSON key.
                        throw Util.unexpectedNull("adyenKeys", "ADYEN_CREDIT_CARD", reader)
                    }
                }
                1 -> {
                    braintreeKeys = this.braintreeKeysAdapter.fromJson(reader)
                    if (braintreeKeys == null) {
                        throw Util.unexpectedNull("braintreeKeys", "BRAINTREE", reader)
                    }
                }
                2 -> {
                    stripeKeys = this.stripeKeysAdapter.fromJson(reader)
                    if (stripeKeys == null) {
                        throw Util.unexpectedNull("stripeKeys", "STRIPE", reader)
                    }
                }
            }
        }
        reader.endObject()

        // These checks run only after endObject, so each required key may appear anywhere in the
        // object.
        if (adyenKeys == null) {
            throw Util.missingProperty("adyenKeys", "ADYEN_CREDIT_CARD", reader)
        }

        if (braintreeKeys == null) {
            throw Util.missingProperty("braintreeKeys", "BRAINTREE", reader)
        }

        if (stripeKeys == null) {
            throw Util.missingProperty("stripeKeys", "STRIPE", reader)
        }

        return PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO(
            adyenKeys = adyenKeys,
            braintreeKeys = braintreeKeys,
            stripeKeys = stripeKeys
        )
    }

    /**
     * A null DTO throws instead of being written as JSON null, so callers must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Values are written under the JSON names, not the Kotlin property names, so the output
        // reads back through fromJson.
        writer.name("ADYEN_CREDIT_CARD")
        this.adyenKeysAdapter.toJson(writer, value_.adyenKeys)
        writer.name("BRAINTREE")
        this.braintreeKeysAdapter.toJson(writer, value_.braintreeKeys)
        writer.name("STRIPE")
        this.stripeKeysAdapter.toJson(writer, value_.stripeKeys)
        writer.endObject()
    }
}
