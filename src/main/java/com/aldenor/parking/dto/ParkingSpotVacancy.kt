/*
 * Vacancy of a parking spot: a constrained flag plus current and maximum vehicle counts, all
 * nullable.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingSpotVacancy(
    val constrained: Boolean?,
    val currentVehicleCount: ParkingSpotVehicleCount?,
    val maxAllowedVehicleCount: ParkingSpotVehicleCount?
)
