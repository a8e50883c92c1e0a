/*
 * A polygon zone implementing Zone. It tests whether a point falls inside the exterior ring, looks
 * up capacity per vehicle type, checks constraints and flags incentivised zones by name.
 */
package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

data class GeoZone(
        override val id: String,
        override val zoneType: ZoneType,
        override val parentId: String?,
        override val parkingMode: ParkingMode,
        val zoneConstraints: List<ZoneConstraint>?,
        val zoneGeometry: ZoneGeometry,
        val name: String,
        override var isInnerZone: Boolean = true,
        val capacities: Map<Vehicle.Type, ZoneCapacity> = emptyMap(),
        override val speedLimit: Int? = null
): Zone {
    /**
     * Set once at construction from the name prefix; "INCENTIVIZED_CENTER" gives true, while
     * "incentivized_x" gives false because the match is case-sensitive.
     */
    override val isIncentivised: Boolean = name.startsWith("INCENTIVIZED_")

    override val exteriorRing: List<LatLng> = zoneGeometry.exteriorRing

    /**
     * With geodesic true, polygon edges are treated as great-circle segments rather than straight
     * lines on the map projection.
     */
    override fun containsLocation(latLng: LatLng): Boolean =
        PolyUtil.containsLocation(
            /* point = */ latLng,
            /* polygon = */ exteriorRing,
            /* geodesic = */ true
        )

    /**
     * Null when the map has no entry for the type, which includes the default empty map.
     */
    override fun getCapacityForVehicleType(vehicleType: Vehicle.Type): ZoneCapacity? = capacities[vehicleType]

    /**
     * A null constraint list counts as having no constraints.
     */
    override fun hasConstraint(constraint: ZoneConstraint): Boolean = zoneConstraints?.contains(constraint) ?: false
}
