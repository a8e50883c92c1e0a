/*
 * Picks the render strategy configured for a type name; a null list or no match gives MARKER.
 */
package com.aldenor.app.dto

data class GeoJsonParkingMetaDTO(
    val renderStrategies: List<RenderStrategyDTO>?
) {
    fun getRenderStrategy(type: String): ParkingRenderStrategyDTO {
        return renderStrategies
            ?.find { type == it.type }
            ?.strategy
            ?: ParkingRenderStrategyDTO.MARKER
    }
}
