/*
 * Per-vehicle entry of the attributes list; minDistance defaults to 0 and incentives to an empty
 * list.
 */
package com.aldenor.renvaro.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.dto.IncentiveDTO

@JsonClass(generateAdapter = true)
data class VehicleIncentivesDTO(
    val id: String,
    val minDistance: Int = 0,
    val incentives: List<IncentiveDTO> = emptyList()
)
