package com.aldenor.shell.model

/**
 * Model representing a GeoZone.
 *
 * @property zoneType [ZoneType] of this zone.
 * @property parkingMode [ParkingMode] that applies within this zone.
 * @property zoneConstraints List of constraints that apply to this zone, or null.
 * @property zoneGeometry [ZoneGeometry] of the zone, providing its exterior ring.
 * @property name The name of the zone.
 * @property capacities A mapping between [Vehicle.Type] and corresponding [ZoneCapacity] object.
 * @property speedLimit The speed limit in this zone, if any.
 */
data class GeoZone(
    override val id: String,
    override val zoneType: ZoneType,
    override val parentId: String?,
    override val parkingMode: ParkingMode,
    val zoneConstraints: List<ZoneConstraint>?,
    val zoneGeometry: ZoneGeometry,
    val name: String,
    val capacities: Map<Vehicle.Type, ZoneCapacity> = emptyMap(),
    override val speedLimit: Int? = null
) : Zone {

    /**
     * Computed once at construction from the name prefix; a name such as "INCENTIVIZED_CENTER"
     * gives true, and matching is case-sensitive.
     */
    override val isIncentivised: Boolean = name.startsWith("INCENTIVIZED_")

    /** Retrieve the [ZoneCapacity] object for a specific [Vehicle.Type]. */
    override fun getCapacityForVehicleType(vehicleType: Vehicle.Type) = capacities[vehicleType]

    /** Returns true if the provided [constraint] applies to this [Zone]. */
    override fun hasConstraint(constraint: ZoneConstraint) =
        zoneConstraints?.contains(constraint) ?: false

    /**
     * Copied from the geometry at construction, not read again later.
     */
    override val exteriorRing: List<Location> = zoneGeometry.exteriorRing
}
