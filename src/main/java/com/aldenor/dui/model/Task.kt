/*
 * Task read from JSON keys "time" and "angle"; either missing value defaults to 0.
 */
package com.aldenor.dui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Task(
    @Json(name = "time") val durationInSeconds: Int = 0,
    @Json(name = "angle") val correctAngleInDegrees: Int = 0
)
