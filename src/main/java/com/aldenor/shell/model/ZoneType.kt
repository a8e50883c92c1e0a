/*
 * Zone categories mapped by Moshi from lowercase JSON names, and UNKNOWN has none.
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json

enum class ZoneType {
    @Json(name = "business")
    BUSINESS,

    @Json(name = "constrained")
    CONSTRAINED,

    @Json(name = "parking")
    PARKING,

    UNKNOWN
}
