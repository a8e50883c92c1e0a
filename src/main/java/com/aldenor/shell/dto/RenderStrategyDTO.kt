/*
 * Pairs a type string with a ParkingRenderStrategyDTO, and @Keep guards the class against code
 * shrinking.
 */
package com.aldenor.shell.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RenderStrategyDTO(
    val type: String,
    val strategy: ParkingRenderStrategyDTO,
)
