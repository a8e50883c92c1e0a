/*
 * Holds the suggested swap hosts, and Moshi generates its JSON adapter.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentSwapRentalAttributesDTO(
    val suggestedHosts: List<SuggestedSwapHostDTO>
)
