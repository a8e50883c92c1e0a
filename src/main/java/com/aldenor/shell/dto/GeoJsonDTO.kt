package com.aldenor.shell.dto

import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.ZoneCapacity

/**
 * Maps a zone capacity DTO to a zone capacity domain model.
 */
internal fun Map<VehicleType, ZoneCapacityDTO>.toDomainModel(): Map<Vehicle.Type, ZoneCapacity> = entries.map { (vehicleType, capacity) ->
    Pair(vehicleType.toDomainModel(), ZoneCapacity(capacity.availableVehicles, capacity.maxCapacity))
}.toMap()
