/*
 * Request body for posting damages: one vehicle, its damage codes, a reporter role, and a comment
 * that defaults to empty.
 */
package com.aldenor.vehicledamage.datasource.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleTorreTix(
    val vehicleId: String,
    val damageCodes: List<String>,
    val reporterRole: String,
    val comment: String = ""
)
