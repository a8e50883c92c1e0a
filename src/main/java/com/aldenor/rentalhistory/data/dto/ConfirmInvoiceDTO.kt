/*
 * Moshi model that holds one required paymentData object: a payment provider plus payment intent
 * and payment ids, both nullable.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.network.api.dto.ApiErrorDTO

@JsonClass(generateAdapter = true)
data class ConfirmInvoiceDTO(
    val paymentData: PaymentData
) {
    @JsonClass(generateAdapter = true)
    data class PaymentData(
        val paymentProvider: ApiErrorDTO.PaymentProvider,
        val paymentIntentId: String?,
        val paymentId: String?,
    )
}
