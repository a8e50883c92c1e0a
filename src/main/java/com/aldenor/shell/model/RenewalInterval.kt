/*
 * Lists renewal intervals, each mapped by Moshi to a lowercase JSON name.
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json

enum class RenewalInterval {
    @Json(name = "daily")
    DAILY,
    @Json(name = "weekly")
    WEEKLY,
    @Json(name = "biweekly")
    BI_WEEKLY,
    @Json(name = "monthly")
    MONTHLY,
    @Json(name = "quarterly")
    QUARTERLY,
    @Json(name = "yearly")
    YEARLY,
    UNKNOWN
}
