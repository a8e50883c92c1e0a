/*
 * Helmet ride state with type, id and attributes; Moshi generates its JSON adapter.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetRideStateDTO(
    val type: String,
    val id: String,
    val attributes: HelmetRideStateResponseAttribute
)
