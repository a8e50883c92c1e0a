package com.aldenor.zone.data.dto

import com.squareup.moshi.JsonClass

/**
 * The id of the root zone at a location (`GET /v1/zone/root`).
 */
@JsonClass(generateAdapter = true)
data class RootZoneIdDTO(val id: String)
