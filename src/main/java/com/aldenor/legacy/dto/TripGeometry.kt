/*
 * Holds a type string and nested lists of coordinate numbers.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripGeometry(
    val type: String,
    val coordinates: List<List<Double>>
)
