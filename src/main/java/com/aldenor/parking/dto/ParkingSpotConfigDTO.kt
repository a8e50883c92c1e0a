/*
 * Holds one parking spot as received in JSON, with id, rootZone and location required and the
 * other fields defaulting to null. toParkingSpotConfig keeps only the id, the root zone and the
 * center's lat and lng, and drops the rest.
 */
package com.aldenor.parking.dto

import com.aldenor.parking.model.ParkingSpotConfig
import com.aldenor.shell.model.Location
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingSpotConfigDTO(
  val id: String,
  val rootZone: String,
  val source: String? = null,
  val location: ParkingSpotLocation,
  val constraints: ParkingSpotConstraints? = null,
  val vehicleTypes: List<String>? = null,
  val distance: Double? = null,
) {

  fun toParkingSpotConfig(): ParkingSpotConfig {
    return ParkingSpotConfig(
        id = id,
        rootZoneId = rootZone,
        location = Location(latitude = location.center.lat, longitude = location.center.lng),
    )
  }
}
