/*
 * Carries one vehicle damage report as non-null strings, including the creation time and the
 * reporter's role.
 */
package com.aldenor.app.dto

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
