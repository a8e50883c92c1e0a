/*
 * Holds the features list of a GeoJSON feature collection response.
 */
package com.aldenor.app.dto

data class GeoJsonFeatureCollectionDTO(
    val features: List<GeoJsonFeatureDTO>
)
