/*
 * Carries rentalId, vehicleId and hasHelmetAtStart through a Moshi adapter requested by the
 * annotation.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetRideStateResponseAttribute(
  val rentalId: String,
  val vehicleId: String,
  val hasHelmetAtStart: Boolean
)
