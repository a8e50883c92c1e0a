/*
 * Holds a battery level and a range in meters, and either may be null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Battery(
    val level: Int?,
    val rangeInMeters: Int?
)
