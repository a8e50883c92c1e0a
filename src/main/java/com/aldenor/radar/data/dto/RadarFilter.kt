/*
 * Four filter fields that Moshi reads and writes through RadarFilterJsonAdapter.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadarFilter(
    val type: String,
    val state: String,
    val isRented: Boolean,
    val isUnlocked: Boolean
)
