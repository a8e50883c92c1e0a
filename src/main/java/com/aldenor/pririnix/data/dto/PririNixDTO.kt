package com.aldenor.pririnix.data.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi generates PririNixDTOJsonAdapter from this class; every field is non-null, so each must
 * be present in the JSON.
 */
@JsonClass(generateAdapter = true)
public data class PririNixDTO(
    val totalMinutes: Int,
    val distance: Int,
    val totalRides: Int,
    val totalTimeSavedWalk: Int,
    val totalTimeSavedCar: Int,
    val co2Avoided: Double,
    val airQuality: Double
)
