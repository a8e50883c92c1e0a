/*
 * Top-level request body that wraps the unlock data under a data key.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockRequestDTO(val data: HelmetUnlockRequestData)
