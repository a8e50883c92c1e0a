/*
 * Holds a parking restriction read from JSON and maps it to the ParkingRestriction model. Only
 * parkingAllowed and zoneType travel through JSON. toParkingRestriction picks the model value from
 * the allowed flag and the zone type.
 */
package com.aldenor.parking.dto

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ParkingRestriction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingRestrictionDTO(
  val parkingAllowed: Boolean,
  val zoneType: ZoneType2,
  @Transient val ruleSpec: String = "",
  @Transient val ruleValue: String = "",
  @Transient val inParkingSpot: Boolean = false,
  @Transient val closestParkingSpot: ClosestParkingSpot? = null
) {
  /**
   * No restriction is returned only for an allowed FREE_FLOATING zone. FREE_FLOATING with
   * parkingAllowed false falls to the else branch and yields Unknown. MPZ, OBZ and NO_PARKING map
   * to their restriction whatever parkingAllowed is.
   */
  fun toParkingRestriction(): ParkingRestriction = when {
    parkingAllowed && zoneType == ZoneType2.FREE_FLOATING -> ParkingRestriction.NoRestriction
    else -> {
      when (zoneType) {
        ZoneType2.MPZ -> ParkingRestriction.MandatoryParking
        ZoneType2.OBZ -> ParkingRestriction.OutsideBusinessZone
        ZoneType2.NO_PARKING -> ParkingRestriction.NoParking
        else -> ParkingRestriction.Unknown
      }
    }
  }

  @JsonClass(generateAdapter = true)
  data class ClosestParkingSpot(val center: Location)

  @JsonClass(generateAdapter = false)
  enum class ZoneType2 {
    @Json(name = "OutOFBusinessZone")
    OBZ,
    @Json(name = "NoParkingZone")
    NO_PARKING,
    @Json(name = "MandatoryParkingZone")
    MPZ,
    @Json(name = "FreeFloating")
    FREE_FLOATING,
  }
}
