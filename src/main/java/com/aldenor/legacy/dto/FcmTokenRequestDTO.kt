/*
 * A request holding a single required token string.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmTokenRequestDTO(
  val token: String
  )
