package com.aldenor.app.dto

/**
 * Response metadata listing host suggestions for a swap rental.
 */
data class SwapRentalMetaDTO(
    val suggestedHosts: List<SuggestedSwapHostDTO>
)
