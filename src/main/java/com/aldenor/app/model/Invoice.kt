/*
 * Holds an invoice id with an optional payment provider and client secret.
 */
package com.aldenor.app.model

data class Invoice(
    val id: String,
    val paymentProvider: String?,
    val clientSecret: String?
)
