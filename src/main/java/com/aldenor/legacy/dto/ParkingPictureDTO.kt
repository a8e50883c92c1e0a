/*
 * Holds a parking picture's attributes as read from JSON, and maps them to the model type by
 * passing url, then fields.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass
import com.aldenor.legacy.model.ParkingPictureData

@JsonClass(generateAdapter = true)
data class ParkingPictureDTO(val attributes: PictureAttributes) {

    fun toPicture() = ParkingPictureData(
        attributes.url,
        attributes.fields
    )
    @JsonClass(generateAdapter = true)
    data class PictureAttributes(val url: String, val fields: Map<String, String>)
}
