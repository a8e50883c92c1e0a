package com.aldenor.rentalhistory.domain.model

/**
 * An invoice of the rider with the payment data needed to confirm it; the payment fields are null
 * when the invoice carries no payment data.
 */
data class Invoice(
    val invoiceId: String,
    val paymentProvider: String?,
    val paymentProviderId: String?,
    val paymentProviderSecret: String?
)
