/*
 * Maps the serialized render strategy name to a Parking.RenderStrategy, pairing the feature's zone
 * geometry with the radius from its properties.
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json
import com.aldenor.app.model.Parking

enum class ParkingRenderStrategyDTO {
    @Json(name = "MARKER")
    MARKER,

    @Json(name = "MARKER_TO_HALO")
    MARKER_TO_HALO;

    fun toParkingRenderStrategy(properties: GeoJsonParkingPropertiesDTO, geometry: GeoJsonGeometryDTO): Parking.RenderStrategy =
            when (this) {
                // Only MARKER_TO_HALO gets the halo variant; MARKER reaches the plain marker
                // through the else branch.
                MARKER_TO_HALO -> Parking.RenderStrategy.MarkerToHalo(
                        geometry.toZoneGeometry(),
                        properties.radius
                )
                else -> Parking.RenderStrategy.Marker(
                        geometry.toZoneGeometry(),
                        properties.radius
                )
            }
}
