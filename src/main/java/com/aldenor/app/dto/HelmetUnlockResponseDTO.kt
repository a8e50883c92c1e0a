package com.aldenor.app.dto

/**
 * The response is identified by id and type, with status details nested in attributes.
 */
data class HelmetUnlockResponseDTO(
    val id: String,
    val type: String,
    val attributes: HelmetUnlockResponseAttributes
)
