package com.aldenor.app.usecase

/** An authenticated invoice to confirm at the platform, with the payment token the provider returned. */
data class InvoiceToConfirm(val stripeAccount: String, val invoiceId: String, val paymentToken: String)
