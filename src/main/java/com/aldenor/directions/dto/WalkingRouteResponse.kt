/*
 * Pairs a list of routes with a list of waypoints, both required.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalkingRouteResponse(
    val routes: List<Route>,
    val waypoints: List<Waypoint>,
)
