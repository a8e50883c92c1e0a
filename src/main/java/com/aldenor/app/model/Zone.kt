package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng

interface Zone {

    val id: String
    /**
     * Null when the zone has no parent zone.
     */
    val parentId: String?
    val exteriorRing: List<LatLng>
    /**
     * Null when the zone sets no speed limit.
     */
    val speedLimit: Int?
    val zoneType: ZoneType
    val parkingMode: ParkingMode

    /**
     * Mutable, so it can be set after the zone is built.
     */
    var isInnerZone: Boolean

    /**
     * @return whether the Zone explicitly specifies the constraint
     */
    fun hasConstraint(constraint: ZoneConstraint): Boolean

    /**
     * Checks whether the given zone contains the [latLng]
     *
     * @return true if [latLng] is located within the outline [exteriorRing] of the Zone, false otherwise
     */
    fun containsLocation(latLng: LatLng): Boolean

    /**
     * @return capacity for vehicles of the given vehicle type in the zone, null when none is recorded
     */
    fun getCapacityForVehicleType(vehicleType: Vehicle.Type): ZoneCapacity?

    /**
     * Whether this zone has an active incentive within it
     */
    val isIncentivised: Boolean
}
