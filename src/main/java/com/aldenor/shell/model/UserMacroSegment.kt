/*
 * Moshi reads and writes each segment by its @Json name where one is given, otherwise by the
 * constant's own name, such as "VIP".
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json

/**
 * Represents different segments of users.
 */
enum class UserMacroSegment {
    R1,
    VIP,

    @Json(name = "R2-R9")
    R2_R9,

    @Json(name = "Ideal")
    IDEAL,

    @Json(name = "Acceptable")
    ACCEPTABLE,

    @Json(name = "Dormant")
    DORMANT,

    @Json(name = "Churned")
    CHURNED,

    UNKNOWN
}
