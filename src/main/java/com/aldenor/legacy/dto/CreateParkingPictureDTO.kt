/*
 * Describes a parking picture; referenceId is required, while type and fileType have defaults.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateParkingPictureDTO(
  val type: String = "after-ride-picture",
  val fileType: String = "jpg",
  val referenceId: String
  )
