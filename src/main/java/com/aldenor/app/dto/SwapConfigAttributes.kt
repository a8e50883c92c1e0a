/*
 * Swap configuration fields: eligibility, guidance flag, swappable vehicles and an optional free
 * swap.
 */
package com.aldenor.app.dto

data class SwapConfigAttributes(
    val canISwap: Boolean,
    val isGuidanceNeeded: Boolean,
    val vehicles: List<SwappableVehicle>,
    val freeSwap: FreeSwapDTO?
)
