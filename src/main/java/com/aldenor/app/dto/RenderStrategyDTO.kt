/*
 * Pairs a type string with a ParkingRenderStrategyDTO as its strategy.
 */
package com.aldenor.app.dto

data class RenderStrategyDTO(
        val type: String,
        val strategy: ParkingRenderStrategyDTO
)
