/*
 * Holds the list of allowed vehicle types read from JSON config.
 */
package com.aldenor.dalritec

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ModalityConfig(
    val allowed_vehicle_types: List<String>
)
