/*
 * Holds a single non-null string id for JSON mapping.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripProperties(
    val id: String
)
