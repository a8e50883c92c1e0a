package com.aldenor.directions.dto

import com.squareup.moshi.JsonClass

/**
 * The platform's envelope of a walking route response.
 */
@JsonClass(generateAdapter = true)
data class WalkingRouteResponseDTO(
    val data: WalkingRouteResponse,
)
