/*
 * Holds a route's distance in metres and its duration in seconds.
 */
package com.aldenor.shell.model

data class TorvoZaRouteInfo(
    val distanceInMeters: Int,
    val durationInSeconds: Int
)
