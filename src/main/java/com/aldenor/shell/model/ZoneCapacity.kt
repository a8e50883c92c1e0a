/*
 * Holds a zone's vehicle count and limit, and free spots never go below zero: 7 vehicles against 5
 * gives 0 and full.
 */
package com.aldenor.shell.model

import kotlin.math.max

data class ZoneCapacity(
    val availableVehicles: Int,
    val maxCapacity: Int
) {
    val freeSpots
        get() = max(maxCapacity - availableVehicles, 0)
    val isFull
        get() = availableVehicles >= maxCapacity
}
