/*
 * Moshi model holding rental and vehicle ids and whether a helmet was there at start.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetRideStateResponseAttribute(
    val rentalId: String,
    val vehicleId: String,
    val hasHelmetAtStart: Boolean
)
