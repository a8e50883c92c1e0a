/*
 * Holds whether swapping is allowed, whether guidance is needed, the swappable vehicles and an
 * optional free swap.
 */
package com.aldenor.app.model

import com.aldenor.app.dto.SwappableVehicle

data class SwapConfig(
    val canSwap: Boolean,
    val isGuidanceNeeded: Boolean,
    val vehicles: List<SwappableVehicle>,
    val freeSwap: FreeSwap?
)
