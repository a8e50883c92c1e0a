/*
 * Holds a request's "type" tag, which defaults to "ActionBody", and its required attributes.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockRequestData(
    val type: String = "ActionBody",
    val attributes: HelmetUnlockRequestAttributes
)
