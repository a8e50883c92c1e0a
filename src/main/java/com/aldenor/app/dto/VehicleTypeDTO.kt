/*
 * Carries a single vehicle type identifier string.
 */
package com.aldenor.app.dto

data class VehicleTypeDTO(
    val id: String
)
