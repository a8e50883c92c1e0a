/*
 * Pairs an integer status with a message string, both required when decoding.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockResponseAttributes(
    val status: Int,
    val msg: String
)
