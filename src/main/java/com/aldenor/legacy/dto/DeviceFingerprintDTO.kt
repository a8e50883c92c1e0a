/*
 * A device fingerprint carrying a single required id string.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFingerprintDTO(
  val id: String
  )
