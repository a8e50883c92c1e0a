/*
 * Describes a map zone by id, optional parent, type, parking mode and outline, and answers
 * per-vehicle-type capacity, constraint checks, incentive status and an optional speed limit.
 */
package com.aldenor.shell.model

interface Zone {
    val id: String
    val parentId: String?
    val zoneType: ZoneType
    val parkingMode: ParkingMode

    /**
     * An exterior ring of a zone.
     */
    val exteriorRing: List<Location>

    fun getCapacityForVehicleType(vehicleType: Vehicle.Type): ZoneCapacity?

    fun hasConstraint(constraint: ZoneConstraint): Boolean

    val isIncentivised: Boolean

    val speedLimit: Int?

    companion object {
        const val INCENTIVIZED_ZONE_PREFIX = "INCENTIVIZED_"
    }
}
