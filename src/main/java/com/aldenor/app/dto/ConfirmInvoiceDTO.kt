/*
 * Carries the payment provider and payment intent id used to confirm an invoice, and Moshi
 * generates JSON adapters for both classes.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmInvoiceDTO(
    val paymentData: PaymentData
) {
    @JsonClass(generateAdapter = true)
    data class PaymentData(
        val paymentProvider: String,
        val paymentIntentId: String
    )
}
