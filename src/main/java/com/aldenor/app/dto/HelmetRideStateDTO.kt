package com.aldenor.app.dto

/**
 * Holds a typed identifier together with the helmet ride-state attributes.
 */
data class HelmetRideStateDTO(
    val type: String,
    val id: String,
    val attributes: HelmetRideStateResponseAttribute
)
