/*
 * Pairs a type string with its RadarData payload for JSON mapping.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadarArea(
    val type: String,
    val data: RadarData
)
