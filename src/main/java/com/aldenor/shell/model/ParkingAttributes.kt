package com.aldenor.shell.model

import androidx.annotation.Keep

/**
 * Parking attributes
 */
@Keep
data class ParkingAttributes(
    val incentiveClusters: List<IncentiveCluster>,
    val proximity: Proximity?,
    val capacities: Map<Vehicle.Type, ZoneCapacity>
)
