/*
 * Request payload of a boolean user preference and a root zone id, written to JSON under
 * snake_case keys.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalvaRenInfoScreenRequestDTO(

    @Json(name = "beginner_mode_user_preference")
    val galvaRenUserPreference: Boolean,

    @Json(name = "root_zone_id")
    val rootZoneId: String
)
