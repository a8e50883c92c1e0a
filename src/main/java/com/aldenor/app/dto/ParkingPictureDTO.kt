/*
 * Turns a picture payload into ParkingPictureData, passing the url and the string field map
 * through as they are.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.ParkingPictureData

data class ParkingPictureDTO(
  val attributes: PictureAttributes
) {
    fun toPicture() = ParkingPictureData(attributes.url, attributes.fields)

    data class PictureAttributes(
      val url: String,
      val fields: Map<String, String>
    )
}
