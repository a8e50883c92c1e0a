/*
 * Per-type vehicle counts at a parking spot, where only ebicycle is required.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingSpotVehicleCount(
    val escooter: Int?,
    val ebicycle: Int,
    val emoped: Int?,
    val total: Int?
)
