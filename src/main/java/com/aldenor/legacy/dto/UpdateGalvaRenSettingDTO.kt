/*
 * Holds a flag, a vehicle id and code, and a rental id, all required.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateGalvaRenSettingDTO(
    val enabled: Boolean,
    val vehicleId: String,
    val vehicleCode: Int,
    val rentalId: String
)
