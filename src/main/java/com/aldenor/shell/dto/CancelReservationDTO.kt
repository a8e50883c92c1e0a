/*
 * Holds one customer location, serialized as the customerLocation JSON field.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Location

@JsonClass(generateAdapter = true)
data class CancelReservationDTO(
  val customerLocation: Location,
)
