/*
 * Converts DropInTokenizationAttributes, made up of the optional tokenizationMoney and the
 * required paymentMethods. Each value goes through its own adapter obtained from Moshi, including
 * the one for the payment library's PaymentMethodsApiResponse. Reading accepts the keys in any
 * order and skips unknown ones. It checks that paymentMethods arrived only after the object
 * closes.
 */
package com.aldenor.shell.dto

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DropInTokenizationResponseDTO_DropInTokenizationAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DropInTokenizationResponseDTO.DropInTokenizationAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tokenizationMoney", "paymentMethods")

    /**
     * Nullable, so a JSON null or a missing key leaves tokenizationMoney null instead of failing.
     */
    private val nullableTokenizationMoneyAdapter: JsonAdapter<TokenizationMoney?> =
        moshi.adapter(TokenizationMoney::class.java, emptySet(), "tokenizationMoney")

    private val paymentMethodsApiResponseAdapter: JsonAdapter<PaymentMethodsApiResponse> =
        moshi.adapter(PaymentMethodsApiResponse::class.java, emptySet(), "paymentMethods")

    /**
     * 80 = 21 for the prefix, 58 for the dotted class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(80) {
            append("GeneratedJsonAdapter(")
                .append("DropInTokenizationResponseDTO.DropInTokenizationAttributes")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): DropInTokenizationResponseDTO.DropInTokenizationAttributes {
        var tokenizationMoney: TokenizationMoney? = null
        var paymentMethods: PaymentMethodsApiResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tokenizationMoney = nullableTokenizationMoneyAdapter.fromJson(reader)
                // Unlike tokenizationMoney, an explicit null here fails at once with
                // JsonDataException.
                1 -> paymentMethods = paymentMethodsApiResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethods", "paymentMethods", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing paymentMethods throws JsonDataException from missingProperty, while
        // tokenizationMoney passes through as read, possibly null.
        return DropInTokenizationResponseDTO.DropInTokenizationAttributes(
            tokenizationMoney = tokenizationMoney,
            paymentMethods = paymentMethods ?: throw Util.missingProperty("paymentMethods", "paymentMethods", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: DropInTokenizationResponseDTO.DropInTokenizationAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tokenizationMoney")
        // A null tokenizationMoney is still named here. The nullable adapter writes it as JSON
        // null, which the writer drops along with the name unless it serializes nulls.
        nullableTokenizationMoneyAdapter.toJson(writer, value_.tokenizationMoney)
        writer.name("paymentMethods")
        paymentMethodsApiResponseAdapter.toJson(writer, value_.paymentMethods)
        writer.endObject()
    }
}
