/*
 * Pairs an optional zone id with each vehicle type's temporary-shutdown flag.
 */
package com.aldenor.app.model

data class ZoneConfig(
        val zoneId: String?,
        val availableVehicleTypes: List<AvailableVehicleTypeStatus>) {
    data class AvailableVehicleTypeStatus(val id: Vehicle.Type, val temporaryShutdown: Boolean)
}
