/*
 * Zone restrictions mapped by Moshi from JSON names, and UNKNOWN has none.
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json

enum class ZoneConstraint {
    @Json(name = "noParking")
    NO_PARKING,

    @Json(name = "speedReduction")
    SPEED_REDUCTION,

    UNKNOWN
}
