/*
 * Immutable ride tallies per vehicle type; updates return a new copy, and missing types read as
 * zero.
 */
package com.aldenor.app.model

data class RideCount(private val data: Map<Vehicle.Type, Int> = emptyMap()) {

    operator fun get(vehicleType: Vehicle.Type): Int = data[vehicleType] ?: 0

    fun getTotalCount() = data.values.sum()

    fun setRideCount(vehicleType: Vehicle.Type, newValue: Int): RideCount {
        return RideCount(data + (vehicleType to newValue))
    }

}
