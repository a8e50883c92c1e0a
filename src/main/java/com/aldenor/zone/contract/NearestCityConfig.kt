package com.aldenor.zone.contract

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required, so a payload without isMultiModal fails to parse.
 */
@JsonClass(generateAdapter = true)
data class NearestCityConfig(
    val rootZoneId: String,
    // The JSON key is spelled "isMultiModal".
    @Json(name = "isMultiModal") val isMultimodal: Boolean
)
