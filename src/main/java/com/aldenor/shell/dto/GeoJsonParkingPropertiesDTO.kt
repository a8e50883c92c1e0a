/*
 * Holds a parking place's GeoJSON properties, defaulting radius to 26.0, and maps its vehicle
 * types to domain types.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep

import com.aldenor.shell.model.ParkingPlaceType
import com.aldenor.shell.model.Vehicle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GeoJsonParkingPropertiesDTO(
    val id: String,
    val type: ParkingPlaceType,
    val radius: Double = 26.0,
    val capacities: Map<VehicleType, ZoneCapacityDTO>?,
    val incentives: List<IncentiveDTO>?,
    val vehicleTypes: List<VehicleType>?,
) {
    fun vehicleListToDomainModel(): List<Vehicle.Type> {
        // A null list falls back to scooter and e-bike, while an empty list stays empty.
        return vehicleTypes?.map { it.toDomainModel() } ?: listOf(
            Vehicle.Type.SCOOTER,
            Vehicle.Type.EBIKE
        )
    }
}
