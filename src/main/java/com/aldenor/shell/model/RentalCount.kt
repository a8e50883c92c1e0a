/*
 * Immutable per-vehicle-type rental tally where a missing type reads as 0, the total sums every
 * value, and each update returns a new copy.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

/**
 * Represents the rental count by vehicle type.
 */
@JsonClass(generateAdapter = true)
data class RentalCount(
    val data: Map<Vehicle.Type, Int> = emptyMap()
) {
    operator fun get(vehicleType: Vehicle.Type) = data[vehicleType] ?: 0

    val totalCount get() = data.values.sum()

    fun setRentalCount(vehicleType: Vehicle.Type, newValue: Int): RentalCount {
        return RentalCount(data + Pair(vehicleType, newValue))
    }
}
