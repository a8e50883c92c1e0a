/*
 * Holds the url and the form fields map from a JSON attributes object and turns them into a
 * PresignedUpload.
 */
package com.aldenor.pictureupload.dto

import com.aldenor.pictureupload.datasource.PresignedUpload

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRidePictureDTO(val attributes: PictureAttributes) {

    @JsonClass(generateAdapter = true)
    data class PictureAttributes(val url: String, val fields: Map<String, String>)

    /**
     * The url and fields are passed by position, so their order must match PresignedUpload's
     * parameters.
     */
    fun toPresignedUpload(): PresignedUpload {
        return PresignedUpload(
            attributes.url,
            attributes.fields,
        )
    }
}
