/*
 * Holds a zone's available vehicle count and maximum capacity, and both are required.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ZoneCapacityDTO(
  public val availableVehicles: Int,
  public val maxCapacity: Int,
)
