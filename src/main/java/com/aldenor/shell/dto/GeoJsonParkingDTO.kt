package com.aldenor.shell.dto

import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.ZoneCapacity

/**
 * Default halo radius in meter.
 */
const val DEFAULT_HALO_RADIUS_IN_METER: Double = 26.0

/**
 * Maps geo json parking capacities DTO to mpz capacities domain model.
 */
internal fun getMPZCapacity(capacities: Map<VehicleType, ZoneCapacityDTO>): Map<Vehicle.Type, ZoneCapacity> {
    // Every vehicle type gets the same availability, the sum over all types. For example, 3 and 5
    // available give 8 for each, while maxCapacity stays per type.
    return capacities.map { (vehicleType, capacityData) ->
        vehicleType.toDomainModel() to ZoneCapacity(capacities.values.sumOf { it.availableVehicles }, capacityData.maxCapacity)
    }.toMap()
}
