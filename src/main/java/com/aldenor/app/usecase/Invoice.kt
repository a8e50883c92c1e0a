package com.aldenor.app.usecase

/**
 * An invoice the payment provider must authenticate before a rental: [authUrl] is the client secret the
 * platform gives for it, [stripeAccount] its payment provider, sent back when the invoice is confirmed.
 */
data class Invoice(val invoiceId: String, val authUrl: String, val stripeAccount: String)
