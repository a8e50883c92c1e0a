package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

/**
 * Features describe vehicle possible extensions and features.
 * All features are optional.
 */
@JsonClass(generateAdapter = true)
data class Features(
        val helmetBox: HelmetBox?,
        val tiltSensor: TiltSensor?
)
