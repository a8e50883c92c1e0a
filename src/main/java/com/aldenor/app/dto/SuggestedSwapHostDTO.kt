/*
 * Moshi parses a suggested swap host into this class, and toModel copies every field one-to-one
 * into SuggestedSwapHost.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.SuggestedSwapHost
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON that lacks a non-null field such as lat or name.
 */
@JsonClass(generateAdapter = true)
data class SuggestedSwapHostDTO(
    val id: String,
    val address: String,
    val maxTimeToReachHost: Int,
    val imageUrl: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val estimatedTimeToReachHost: Int?
) {

   /**
    * imageUrl and estimatedTimeToReachHost pass through as null when absent.
    */
   fun toModel() = SuggestedSwapHost(
       id = id,
       address = address,
       maxTimeToReachHost = maxTimeToReachHost,
       imageUrl = imageUrl,
       lat = lat,
       lng = lng,
       name = name,
       estimatedTimeToReachHost = estimatedTimeToReachHost
   )
}
