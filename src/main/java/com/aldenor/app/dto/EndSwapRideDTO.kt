/*
 * Pairs an id with swap ride attributes, and Moshi generates its JSON adapter.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndSwapRideDTO(
    val id: String,
    val attributes: SwapRideAttributesDTO
)
