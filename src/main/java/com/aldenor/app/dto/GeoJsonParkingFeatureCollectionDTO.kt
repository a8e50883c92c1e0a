/*
 * Holds the list of parking features from a GeoJSON collection.
 */
package com.aldenor.app.dto

data class GeoJsonParkingFeatureCollectionDTO(
    val features: List<GeoJsonParkingFeatureDTO>
)
