/*
 * Lists zone constraints; Moshi reads noParking and speedReduction from their JSON names.
 */
package com.aldenor.app.model

import com.squareup.moshi.Json

enum class ZoneConstraint {
    @Json(name = "noParking") NO_PARKING,
    @Json(name = "speedReduction") SPEED_REDUCTION,
    UNKNOWN
}
