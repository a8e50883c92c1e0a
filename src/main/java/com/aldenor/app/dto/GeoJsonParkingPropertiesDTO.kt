/*
 * Properties of one parking feature; radius is 20.0 unless given, and capacities may be null.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.ParkingPlaceType

data class GeoJsonParkingPropertiesDTO(
    val id: String,
    val type: ParkingPlaceType,
    val radius: Double = 20.0,
    val capacities: Map<VehicleType, ZoneCapacityDTO>?,
)
