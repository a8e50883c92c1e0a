/*
 * Pairs a URL with a map of named string fields.
 */
package com.aldenor.legacy.model

data class ParkingPictureData(
        val url: String,
        val fields: Map<String, String>
)
