/*
 * Holds a trip's type label together with its required geometry and properties.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TripAttributes(
    val type: String,
    val geometry: TripGeometry,
    val properties: TripProperties,
)
