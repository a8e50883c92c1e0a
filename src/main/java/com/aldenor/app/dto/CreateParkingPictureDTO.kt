/*
 * Describes a parking picture, where only referenceId must be given and type and fileType have
 * defaults.
 */
package com.aldenor.app.dto

data class CreateParkingPictureDTO(
    val type: String = "after-ride-picture",
    val fileType: String = "jpg",
    val referenceId: String,
)
