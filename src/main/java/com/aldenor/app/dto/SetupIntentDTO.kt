package com.aldenor.app.dto

/**
 * Pairs a setup intent id with its payment method id.
 */
class SetupIntentDTO(
    val id: String,
    val paymentMethod: String
)
