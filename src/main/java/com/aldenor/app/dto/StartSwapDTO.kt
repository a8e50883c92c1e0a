/*
 * Pairs a vehicle id and rental id with the customer location, all required.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class StartSwapDTO(
    val vehicleId: String,
    val rentalId: String,
    val customerLocation: Location,
)
