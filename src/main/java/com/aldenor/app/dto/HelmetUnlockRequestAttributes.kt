/*
 * Moshi model naming the customer and rental for a helmet unlock request.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockRequestAttributes(
    val customerId: String,
    val rentalId: String
)
