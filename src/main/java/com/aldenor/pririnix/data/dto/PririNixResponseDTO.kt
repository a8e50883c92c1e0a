package com.aldenor.pririnix.data.dto

import com.squareup.moshi.JsonClass

/**
 * The rider stats response: the stats object under "data".
 */
@JsonClass(generateAdapter = true)
public data class PririNixResponseDTO(
    val data: PririNixDTO
)
