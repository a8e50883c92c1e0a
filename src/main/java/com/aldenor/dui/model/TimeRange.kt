/*
 * Time window from JSON "start_hour" and "duration_in_hours"; both are required, with no defaults.
 */
package com.aldenor.dui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeRange(
    @Json(name = "start_hour") val startHour: Int,
    @Json(name = "duration_in_hours") val durationInHours: Int
)
