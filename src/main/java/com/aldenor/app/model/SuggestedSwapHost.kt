/*
 * Immutable value for a suggested swap host: name, address, coordinates, optional image, and the
 * maximum and optional estimated times to reach it.
 */
package com.aldenor.app.model

data class SuggestedSwapHost(
    val id: String,
    val address: String,
    val maxTimeToReachHost: Int,
    val imageUrl: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val estimatedTimeToReachHost: Int?
)
