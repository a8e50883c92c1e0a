/*
 * Place kinds Moshi reads from BONUS_PARKING and MANDATORY_PARKING names.
 */
package com.aldenor.app.model

import com.squareup.moshi.Json

enum class ParkingPlaceType {
    @Json(name = "BONUS_PARKING") BONUS_PARKING,
    @Json(name = "MANDATORY_PARKING") MANDATORY_PARKING,
    UNKNOWN
}
