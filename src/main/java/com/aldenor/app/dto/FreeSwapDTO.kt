/*
 * Builds a FreeSwap from a free-swap response, defaulting a null guidance flag to false and null
 * suggested hosts to no ids.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.FreeSwap

data class FreeSwapDTO(
    val allowed: Boolean,
    val isGuidanceNeeded: Boolean?,
    val suggestedHosts: List<SuggestedHostDTO>?
) {
    fun toModel(): FreeSwap =
        FreeSwap(
            allowed = allowed,
            isGuidanceNeeded = isGuidanceNeeded ?: false,
            suggestedHostIds = suggestedHosts?.map { it.id } ?: listOf()
        )
}
