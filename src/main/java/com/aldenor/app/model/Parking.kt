/*
 * Sealed hierarchy of parking zones, each with an id, a render strategy pairing geometry with a
 * radius, and capacities keyed by vehicle type.
 */
package com.aldenor.app.model

import com.google.android.gms.maps.model.LatLng

sealed class Parking(open val id: String, open val renderStrategy : RenderStrategy, open val capacities: Map<Vehicle.Type, ZoneCapacity>) {
    data class BonusParking(
        override val id: String,
        override val renderStrategy: RenderStrategy,
        override val capacities: Map<Vehicle.Type, ZoneCapacity> = mapOf(),
    ) :Parking(id, renderStrategy, capacities)

    data class MandatoryParking(
        override val id: String,
        override val renderStrategy: RenderStrategy,
        override val capacities: Map<Vehicle.Type, ZoneCapacity> = mapOf(),
    ) :Parking(id, renderStrategy, capacities)

    /**
     * Singleton with a fixed id, a marker at 0,0 with zero radius, and no capacities, so
     * getFreeSpots always returns null for it.
     */
    object UnsupportedParking : Parking("unsupported", RenderStrategy.Marker(Point(LatLng(0.0,0.0)),0.0 ), capacities = mapOf() )

    sealed class RenderStrategy(open val zoneGeometry: ZoneGeometry, open val radius: Double) {
        data class Marker(override val zoneGeometry: ZoneGeometry, override val radius: Double): RenderStrategy(zoneGeometry, radius)
        data class MarkerToHalo(override val zoneGeometry: ZoneGeometry, override val radius: Double): RenderStrategy(zoneGeometry, radius)
    }

    /**
     * Returns null when the type is null or has no capacity entry; otherwise it returns that
     * entry's free spots.
     */
    fun getFreeSpots(vehicleType: Vehicle.Type?): Int? {
        return vehicleType?.let {
            capacities[vehicleType]?.freeSpots
        }
    }
}
