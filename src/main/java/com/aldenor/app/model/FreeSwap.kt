/*
 * Whether a free swap is allowed, with optional guidance and suggested host ids.
 */
package com.aldenor.app.model

data class FreeSwap(
    val allowed: Boolean,
    val isGuidanceNeeded: Boolean,
    val suggestedHostIds: List<String>
)
