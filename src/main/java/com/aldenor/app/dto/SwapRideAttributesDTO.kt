/*
 * Moshi-parsed attributes of a swap ride; state and startedAt stay raw strings, not enum or date
 * values.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwapRideAttributesDTO(
    val rentalId: String,
    val vehicle: SwapRideVehicleDTO,
    val state: String,
    val startedAt: String
)
