/*
 * Groups a vehicle's damage codes with the reporter role and an optional comment.
 */
package com.aldenor.app.model

data class VehicleTorreTix(
    val vehicleId: String,
    val damageCodes: List<String>,
    val reporterRole: String,
    val comment: String = "",
)
