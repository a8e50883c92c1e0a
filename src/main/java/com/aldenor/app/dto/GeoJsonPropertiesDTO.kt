/*
 * Properties of a general zone feature: every field after zoneType is nullable, and capacities is
 * an empty map unless given, though an explicit null is still allowed.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.ParkingMode
import com.aldenor.app.model.ZoneConstraint
import com.aldenor.app.model.ZoneType

data class GeoJsonPropertiesDTO(
    val id: String,
    val name: String,
    val zoneType: ZoneType,
    val isIncentivised: Boolean?,
    val parentId: String?,
    val parkingMode: ParkingMode?,
    val maxSpeed: Int?,
    val zoneConstraints: List<ZoneConstraint>?,
    val capacities: Map<VehicleType, ZoneCapacityDTO>? = emptyMap(),
)
