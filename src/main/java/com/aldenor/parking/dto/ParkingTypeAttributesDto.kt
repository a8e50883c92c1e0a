/*
 * Carries the required attributes object that wraps a spot's parking type string.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingTypeAttributesDto(
    @Json(name = "attributes") val attributes: ParkingTypeWrapper
)
