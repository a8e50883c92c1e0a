/*
 * Request data envelope whose type defaults to ActionBody, so callers only supply attributes.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockRequestData(
    val type: String = "ActionBody",
    val attributes: HelmetUnlockRequestAttributes
)
