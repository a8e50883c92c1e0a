/*
 * Carries the latitude, longitude and integer radius nested inside a RadarArea.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadarData(
    val lat: Double,
    val lng: Double,
    val radius: Int
)
