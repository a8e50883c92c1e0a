/*
 * Groups incentive clusters, optional proximity and per-vehicle-type zone capacities.
 */
package com.aldenor.app.model

data class ParkingAttributes(
    val incentiveClusters: List<IncentiveCluster>,
    val proximity: Proximity?,
    val capacities: Map<Vehicle.Type, ZoneCapacity>
)
