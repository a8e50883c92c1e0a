/*
 * Pairs a zone's available vehicle count with its maximum capacity.
 */
package com.aldenor.app.dto

data class ZoneCapacityDTO(
    val availableVehicles: Int,
    val maxCapacity: Int
)
