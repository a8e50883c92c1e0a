/*
 * Moshi JSON model with a required type string and a nullable tempShutDown flag.
 */
package com.aldenor.zone.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZoneConfigVehicleTypeDTO(
    val type: String,
    val tempShutDown: Boolean?
)
