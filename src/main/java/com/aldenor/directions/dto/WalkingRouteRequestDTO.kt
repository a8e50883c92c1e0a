/*
 * Request listing waypoints, with a geojson flag that defaults to false when absent.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalkingRouteRequestDTO(
    @Json(name = "geojson") val isGeoJson: Boolean = false,
    val waypoints: List<Waypoint>,
)
