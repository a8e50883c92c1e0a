/*
 * Declares the Moshi-mapped classes: a wrapper holding attributes, which carry an optional
 * tokenizationMoney and a required paymentMethods.
 */
package com.aldenor.shell.dto

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DropInTokenizationResponseDTO(
    val attributes: DropInTokenizationAttributes
) {

    @JsonClass(generateAdapter = true)
    data class DropInTokenizationAttributes(
        val tokenizationMoney: TokenizationMoney?,
        val paymentMethods: PaymentMethodsApiResponse
    )

}
