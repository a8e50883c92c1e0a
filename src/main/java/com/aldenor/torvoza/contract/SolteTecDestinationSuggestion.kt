/*
 * Holds a suggested destination's id, title and subtitle, all non-null, each mapped to a
 * same-named JSON key for Moshi.
 */
package com.aldenor.torvoza.contract

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolteTecDestinationSuggestion(
    @Json(
        name = "id"
    )
    val id: String,
    @Json(
        name = "title"
    )
    val title: String,
    @Json(
        name = "subtitle"
    )
    val subtitle: String,
)
