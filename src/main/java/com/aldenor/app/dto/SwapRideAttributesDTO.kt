package com.aldenor.app.dto

/**
 * State and startedAt are raw strings here; no parsing or validation is done.
 */
data class SwapRideAttributesDTO(
    val rentalId: String,
    val vehicle: SwapRideVehicleDTO,
    val state: String,
    val startedAt: String
)
