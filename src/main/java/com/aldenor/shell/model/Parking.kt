package com.aldenor.shell.model

import androidx.annotation.Keep

/**
 * Parking model of a zone
 */
@Keep
sealed class Parking(
    open val id: String,
    open val renderStrategy: RenderStrategy,
    open val capacities: Map<Vehicle.Type, ZoneCapacity>,
    open val vehicleTypes: List<Vehicle.Type>
) {

    /**
     * Coordinate of Parking area (first point of the exterior ring)
     */
    val location: Location
        get() = renderStrategy.zoneGeometry.exteriorRing.first()

    /**
     * Gets current free spots for the given vehicle type, if this data is not available for the vehicle type
     * it returns null
     */
    fun getFreeSpots(vehicleType: Vehicle.Type?): Int? {
        // Returns null both for a null type and for a type without an entry in capacities, so
        // callers cannot tell the two apart.
        return vehicleType?.let { capacities[it]?.freeSpots }
    }

    /**
     * Whether the capacity for the given vehicle type is full, if this data is not available for the vehicle type
     * it returns false
     */
    fun isCapacityFull(vehicleType: Vehicle.Type?): Boolean {
        // A null type, a missing capacity entry and a null isFull all yield false; the trailing ==
        // true turns the nullable result into a plain Boolean.
        return vehicleType?.let { capacities[it]?.isFull == true } == true
    }

    /**
     * Checks only vehicleTypes; a type can be supported here yet have no capacity data.
     */
    fun isParkingSupported(vehicleType: Vehicle.Type): Boolean {
        return vehicleTypes.contains(vehicleType)
    }

    /**
     * Mandatory Parking model
     */
    @Keep
    data class MandatoryParking(
        override val id: String,
        override val renderStrategy: RenderStrategy,
        override val capacities: Map<Vehicle.Type, ZoneCapacity> = emptyMap(),
        override val vehicleTypes: List<Vehicle.Type>
    ) : Parking(
        id, renderStrategy, capacities, vehicleTypes
    )

    /**
     * Bonus Parking model
     */
    @Keep
    data class BonusParking(
        override val id: String,
        override val renderStrategy: RenderStrategy,
        override val capacities: Map<Vehicle.Type, ZoneCapacity> = emptyMap(),
        override val vehicleTypes: List<Vehicle.Type>,
        val incentive: List<Incentivised>
    ) : Parking(id, renderStrategy, capacities, vehicleTypes) {
        fun incentivesTrackingDescription(): String? {
            // Type matching is exact and case-sensitive, so any other type string is ignored.
            val unlocksValue = incentive.firstOrNull { it.type == "unlocks" }?.value
            val minutesValue = incentive.firstOrNull { it.type == "minutes" }?.value
            // Only the first incentive of each type counts; with unlocks 2 and minutes 10 this
            // gives "2 unlocks + 10 minutes".
            return when {
                (unlocksValue != null && minutesValue != null) -> "$unlocksValue unlocks + $minutesValue minutes"
                unlocksValue != null -> "$unlocksValue unlocks"
                minutesValue != null -> "$minutesValue minutes"
                else -> null
            }
        }
    }

    /**
     * Parking render strategy
     */
    @Keep
    sealed class RenderStrategy(open val zoneGeometry: ZoneGeometry, open val radius: Double) {

        @Keep
        data class Marker(
            override val zoneGeometry: ZoneGeometry,
            override val radius: Double
        ) : RenderStrategy(zoneGeometry, radius)

        @Keep
        data class MarkerToHalo(
            override val zoneGeometry: ZoneGeometry,
            override val radius: Double
        ) : RenderStrategy(zoneGeometry, radius)
    }

    /**
     * Placeholder whose geometry sits at coordinate 0.0, 0.0 with radius 0.0 and which supports no
     * vehicle types, so isParkingSupported is always false for it.
     */
    @Keep
    object UnsupportedParking : Parking(
        id = "unsupported",
        renderStrategy = RenderStrategy.Marker(Point(GeoJsonCoordinate(0.0, 0.0)), 0.0),
        capacities = emptyMap(),
        vehicleTypes = emptyList()
    )
}
