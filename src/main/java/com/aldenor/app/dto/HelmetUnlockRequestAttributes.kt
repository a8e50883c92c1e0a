package com.aldenor.app.dto

/**
 * Both ids are required strings; no default or null is allowed here.
 */
data class HelmetUnlockRequestAttributes(
    val customerId: String,
    val rentalId: String
)
