/*
 * Wraps swap configuration attributes and converts them into the SwapConfig model.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.SwapConfig

data class SwapConfigDTO(
    val attributes: SwapConfigAttributes
) {
    /**
     * Arguments are positional; a null freeSwap stays null instead of calling toModel.
     */
    fun toSwapConfig() =
        SwapConfig(
            attributes.canISwap,
            attributes.isGuidanceNeeded,
            attributes.vehicles,
            attributes.freeSwap?.toModel()
        )
}
