/*
 * Holds a type label and a list of lines of numeric positions.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SidewalkRidingGeometry(
    val type: String,
    val coordinates: List<List<List<Double>>>,
)
