/*
 * Turns a per-vehicle-type capacity map into domain capacities, converting each key and copying
 * the available and maximum counts.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Vehicle
import com.aldenor.app.model.ZoneCapacity

fun Map<VehicleType, ZoneCapacityDTO>.toDomainModel(): Map<Vehicle.Type, ZoneCapacity> {
    return map {
        it.key.toDomainModel() to ZoneCapacity(it.value.availableVehicles, it.value.maxCapacity)
    }.toMap()
}
