/*
 * Models a directions response read with Moshi. It holds a required list of paths, each with a
 * modality, a geometry string, a distance and a duration. Parking and vehicle-range details are
 * optional and default to null when absent.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionsDTO(
  val paths: List<Path>,
  val parkingWarning: ParkingWarning? = null,
  val parkingSpot: ParkingSpot? = null,
  val vehicleRangeWarning: VehicleRangeWarning? = null
) {

  @JsonClass(generateAdapter = true)
  data class Path(
    val modality: String,
    val geometry: String,
    val distance: Double,
    val duration: Double
  )

  @JsonClass(generateAdapter = true)
  data class ParkingWarning(
    val type: String
  )

  @JsonClass(generateAdapter = true)
  data class ParkingSpot(
    val id: String?,
    val location: Location
  )

  @JsonClass(generateAdapter = true)
  data class VehicleRangeWarning(
    val reachableLocation: Location
  )

  /**
   * Shared by the parking spot and the vehicle range warning.
   */
  @JsonClass(generateAdapter = true)
  data class Location(
    val lat: Double,
    val lng: Double
  )
}
