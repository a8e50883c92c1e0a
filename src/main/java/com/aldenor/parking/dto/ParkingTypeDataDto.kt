/*
 * Outermost envelope: the required data key holding the parking type attributes.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkingTypeDataDto(
    @Json(name = "data") val data: ParkingTypeAttributesDto
)
