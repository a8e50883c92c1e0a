/*
 * Response metadata listing suggested swap hosts, parsed through a Moshi-generated adapter.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwapRentalMetaDTO(
    val suggestedHosts: List<SuggestedSwapHostDTO>
)
