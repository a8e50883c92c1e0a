/*
 * Holds the list of parking features parsed from a GeoJSON feature collection.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class GeoJsonParkingFeatureCollectionDTO(
    val features: List<GeoJsonParkingFeatureDTO>
)
