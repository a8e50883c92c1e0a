/*
 * Moshi-mapped parking modes; JSON MANDATORY_PARKING reads as MANDATORY.
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json

enum class ParkingMode {
    @Json(name = "PARKING_ANYWHERE") PARKING_ANYWHERE,
    @Json(name = "MANDATORY_PARKING") MANDATORY,
    UNKNOWN
}
