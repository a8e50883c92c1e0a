/*
 * Bundles vehicle and rental ids with the customer's location for checking rules.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class CheckRulesRequestDTO(
    val vehicleId: String,
    val rentalId: String,
    val customerLocation: Location,
)
