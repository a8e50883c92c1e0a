/*
 * Holds a position's current and last recorded zone ids plus a coordinate; every field is
 * nullable.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val currentZoneId: String?,
    val lastRecordedZoneId: String?,
    val legacyLastRecordedZoneId: String?,
    val coordinate: Coordinate?
)
