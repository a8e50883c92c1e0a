package com.aldenor.app.dto

/**
 * The id is paired with swap ride attributes when ending a swap ride.
 */
data class EndSwapRideDTO(
    val id: String,
    val attributes: SwapRideAttributesDTO
)
