package com.aldenor.app.dto

/**
 * Carries rental and vehicle ids plus whether a helmet was present when the ride started.
 */
data class HelmetRideStateResponseAttribute(
    val rentalId: String,
    val vehicleId: String,
    val hasHelmetAtStart: Boolean
)
