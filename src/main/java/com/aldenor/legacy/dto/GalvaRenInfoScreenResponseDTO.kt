/*
 * Response payload with two boolean flags and a speed limit text, each of which has a declared
 * default.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalvaRenInfoScreenResponseDTO(
    val shouldShowInfoScreen: Boolean = false,
    val infoScreenDefaultValue: Boolean = false,
    val speedLimitText: String = ""
)
