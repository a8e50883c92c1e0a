/*
 * Immutable ride tallies per zone id; unknown zones read as empty counts, totals sum across all
 * zones, and each update returns a new copy replacing that zone's entry.
 */
package com.aldenor.app.model

data class RideCountsByRootZone(
    private val data: Map<String, RideCount> = emptyMap()
) {
    fun get(zoneId: String): RideCount = data[zoneId] ?: RideCount()

    fun getRideCountByVehicleType(vehicleType: Vehicle.Type): Int = data.values.sumBy { it[vehicleType] }

    fun getTotalCount(): Int = data.values.sumBy { it.getTotalCount() }

    fun updateRootZone(zoneId: String, rideCount: RideCount) =
        RideCountsByRootZone(data + (zoneId to rideCount))

}
