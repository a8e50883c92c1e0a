/*
 * Pairs a required id with required VehicleDTO attributes.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RideResponseIncludeDTO(val id: String, val attributes: VehicleDTO)
