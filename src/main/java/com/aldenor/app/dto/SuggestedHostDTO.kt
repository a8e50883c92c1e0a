/*
 * Carries nothing but the identifier of a suggested host.
 */
package com.aldenor.app.dto

data class SuggestedHostDTO(
    val id: String
)
