package com.aldenor.app.dto

/**
 * Vehicle reference inside a swap ride: identifier plus its code.
 */
data class SwapRideVehicleDTO(
    val vehicleId: String,
    val vehicleCode: String
)
