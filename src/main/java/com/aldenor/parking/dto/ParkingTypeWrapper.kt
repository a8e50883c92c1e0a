/*
 * Innermost layer holding the parking type as a required, non-null string.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingTypeWrapper(
    @Json(name = "parkingType") val parkingType: String
)
