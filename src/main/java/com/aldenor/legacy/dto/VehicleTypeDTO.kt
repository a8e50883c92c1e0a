/*
 * Holds one required string id identifying a vehicle type.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleTypeDTO(
    val id: String
)
