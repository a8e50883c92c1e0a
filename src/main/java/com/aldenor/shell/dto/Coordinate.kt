/*
 * Holds a latitude and longitude pair; both are required doubles in JSON.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Coordinate(
  val lat: Double,
  val lng: Double,
)
