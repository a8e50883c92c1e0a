package com.aldenor.app.dto

data class ConfirmInvoiceDTO(
    val paymentData: PaymentData
) {
    /**
     * Holds the provider name and payment intent id used to confirm the invoice.
     */
    data class PaymentData(
        val paymentProvider: String,
        val paymentIntentId: String
    )
}
