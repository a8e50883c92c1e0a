package com.aldenor.app.dto

/**
 * The type defaults to "ActionBody", so callers only need to supply the attributes.
 */
data class HelmetUnlockRequestData(
    val type: String = "ActionBody",
    val attributes: HelmetUnlockRequestAttributes
)
