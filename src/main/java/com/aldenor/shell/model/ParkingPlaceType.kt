/*
 * Moshi-mapped parking place types; UNKNOWN carries no explicit JSON name.
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json

enum class ParkingPlaceType {
    @Json(name = "BONUS_PARKING") BONUS_PARKING,
    @Json(name = "MANDATORY_PARKING") MANDATORY_PARKING,
    UNKNOWN
}
