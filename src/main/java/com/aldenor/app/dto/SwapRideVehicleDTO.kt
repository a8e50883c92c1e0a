/*
 * Moshi-parsed identifiers of a swap ride's vehicle: its id and its code.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwapRideVehicleDTO(
    val vehicleId: String,
    val vehicleCode: String
)
