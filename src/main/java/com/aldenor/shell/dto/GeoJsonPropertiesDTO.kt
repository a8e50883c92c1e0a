/*
 * Holds a zone record's properties as read from JSON by Moshi's generated adapter: id, name and
 * zoneType are required, the others may be null, and capacities defaults to an empty map.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType

@JsonClass(generateAdapter = true)
data class GeoJsonPropertiesDTO(
    val id: String,
    val name: String,
    val zoneType: ZoneType,
    val isIncentivised: Boolean?,
    val parentId: String?,
    val parkingMode: ParkingMode?,
    val maxSpeed: Int?,
    val zoneConstraints: List<ZoneConstraint>?,
    val capacities: Map<VehicleType, ZoneCapacityDTO>? = emptyMap()
)
