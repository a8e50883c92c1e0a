/*
 * Holds the list of GeoJSON features read from a feature collection.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GeoJsonFeatureCollectionDTO(
        val features: List<GeoJsonFeatureDTO>,
)
