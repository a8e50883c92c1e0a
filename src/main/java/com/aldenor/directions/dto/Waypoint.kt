package com.aldenor.directions.dto

import com.squareup.moshi.JsonClass

/**
 * A point of a walking route, as the routing API sends and takes it.
 */
@JsonClass(generateAdapter = true)
data class Waypoint(
    val lat: Double,
    val lng: Double,
)
