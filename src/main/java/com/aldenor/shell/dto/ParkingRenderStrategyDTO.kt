/*
 * Names the two parking render strategies and maps the selected one to the model's RenderStrategy.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.aldenor.shell.model.Parking

@Keep
enum class ParkingRenderStrategyDTO {

    MARKER,
    MARKER_TO_HALO;

    /**
     * Both branches pass the same converted geometry and radius; only the type of the resulting
     * strategy differs.
     */
    fun toParkingRenderStrategy(
        properties: GeoJsonParkingPropertiesDTO,
        geometry: GeoJsonGeometryDTO
    ): Parking.RenderStrategy = when (this) {
        MARKER -> Parking.RenderStrategy.Marker(geometry.toZoneGeometry(), properties.radius)
        MARKER_TO_HALO -> Parking.RenderStrategy.MarkerToHalo(geometry.toZoneGeometry(), properties.radius)
    }

}
