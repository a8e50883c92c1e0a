/*
 * Carries one route's distance, duration and geometry string; RouteJsonAdapter maps it to JSON.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Route(
    val distance: Double,
    val duration: Double,
    val geometry: String
)
