/*
 * Moshi-bound damage report record. All ten fields are non-null Strings with no defaults, so each
 * must appear in the JSON.
 */
package com.aldenor.vehicledamage.datasource.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportedVehicleDamageDTO(
    val damageCode: String,
    val createdAt: String,
    val vehicleType: String,
    val description: String,
    val title: String,
    val vehicleId: String,
    val comment: String,
    val reportId: String,
    val reporter: String,
    val reporterRole: String
)
