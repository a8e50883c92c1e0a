/*
 * Holds a total ride count for Moshi, which falls back to zero when the key is absent.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalRidesCountDTO(
    val totalRides: Int = 0
)
