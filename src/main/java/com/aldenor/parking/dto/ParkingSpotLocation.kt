package com.aldenor.parking.dto

import com.squareup.moshi.JsonClass

/**
 * Where a parking spot is: its center point.
 */
@JsonClass(generateAdapter = true)
data class ParkingSpotLocation(val center: LocationDTO)

@JsonClass(generateAdapter = true)
data class LocationDTO(val lat: Double, val lng: Double)
