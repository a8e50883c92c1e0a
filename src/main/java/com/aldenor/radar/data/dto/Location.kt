/*
 * Carries a latitude, longitude and integer radius for Moshi JSON mapping.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val lat: Double,
    val lng: Double,
    val radius: Int
)
