/*
 * Unlock response carrying an id and type beside its status and message attributes.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockResponseDTO(
    val id: String,
    val type: String,
    val attributes: HelmetUnlockResponseAttributes
)
