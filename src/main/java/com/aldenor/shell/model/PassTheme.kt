/*
 * Pass themes that Moshi maps to and from lowercase JSON names.
 */
package com.aldenor.shell.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No adapter is generated for this enum.
 */
@JsonClass(generateAdapter = false)
enum class PassTheme {
    @Json(name = "cool") COOL,
    @Json(name = "warm") WARM,
    @Json(name = "natural") NATURAL,
    @Json(name = "silver") SILVER,
    @Json(name = "summer") SUMMER,
    @Json(name = "high_lighted") HIGH_LIGHTED,
}
