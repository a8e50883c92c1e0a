/*
 * JSON record of three strings; type and fileType have defaults, so callers need supply only
 * referenceId.
 */
package com.aldenor.pictureupload.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateEndRidePictureDTO(
    val type: String = "after-ride-picture",
    val fileType: String = "jpg",
    val referenceId: String
)
