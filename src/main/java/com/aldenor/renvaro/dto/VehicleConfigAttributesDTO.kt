package com.aldenor.renvaro.dto

import com.squareup.moshi.JsonClass

/** The attributes of the rider rebalancing vehicle response: the vehicles with a pick-up bonus. */
@JsonClass(generateAdapter = true)
data class VehicleConfigAttributesDTO(
    val vehicles: List<VehicleIncentivesDTO>,
)
