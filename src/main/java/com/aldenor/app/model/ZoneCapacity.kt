/*
 * Derives free spots (clamped at zero) and fullness; 7 vehicles, capacity 5 gives 0 spots, full.
 */
package com.aldenor.app.model

import kotlin.math.max

data class ZoneCapacity(
    val availableVehicles: Int,
    val maxCapacity: Int
) {
    val freeSpots: Int get() = max(maxCapacity - availableVehicles, 0)
    fun isFull(): Boolean = availableVehicles >= maxCapacity
}
