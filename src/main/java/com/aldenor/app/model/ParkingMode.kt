/*
 * Parking modes; Moshi reads "MANDATORY_PARKING" into MANDATORY.
 */
package com.aldenor.app.model

import com.squareup.moshi.Json

enum class ParkingMode {
    @Json(name = "PARKING_ANYWHERE") PARKING_ANYWHERE,
    @Json(name = "MANDATORY_PARKING") MANDATORY,
    UNKNOWN
}
