package com.aldenor.app.dto

/**
 * Only the first suggested host is used by CurrentSwapRentalDTO.toModel.
 */
data class CurrentSwapRentalAttributesDTO(
    val suggestedHosts: List<SuggestedSwapHostDTO>
)
